/*
 * Finds the value, label and box views of a bid result card; GameBidAdapter's result list fills
 * the texts and toggles the three boxes' visibility by game type.
 */
package app.renteno;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;

public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView closeValue,openValue,bidPoints,session,closeLabel,openLabel;
    public final ShapeableImageView image;
    public  final LinearLayout closeBox,openBox;
    /**
     * A plain View; binding only switches its visibility between VISIBLE and GONE.
     */
    public final View halfBox;

    public ResultViewHolder( View view) {
        super(view);
        closeValue=view.findViewById(R.id.closeValue);
        openValue=view.findViewById(R.id.openValue);
        // The image is the tap target for result rows.
        image =view.findViewById(R.id.image);
        session=view.findViewById(R.id.session);
        bidPoints=view.findViewById(R.id.bidPoints);
        halfBox=view.findViewById(R.id.halfBox);
        closeBox=view.findViewById(R.id.closeBox);
        closeLabel=view.findViewById(R.id.closeLabel);
        openLabel=view.findViewById(R.id.openLabel);
        openBox=view.findViewById(R.id.openBox);

    }

}
