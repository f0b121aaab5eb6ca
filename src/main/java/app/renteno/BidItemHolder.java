/*
 * Holds the views of one bid row for BidItemAdapter and hides the extra, date and time views once,
 * when the holder is built.
 */
package app.renteno;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;

public final class BidItemHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView title, points, type, extra, status;
    public final LinearLayout container;
    public final BidItemAdapter adapter;

    public BidItemHolder(BidItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        title = view.findViewById(R.id.name);
        points = view.findViewById(R.id.points);
       type = view.findViewById(R.id.type);
        extra = view.findViewById(R.id.extra);
        // The time and date views are kept only as locals: they are hidden below and nothing else
        // reaches them through the holder.
        MaterialTextView time = view.findViewById(R.id.bidTime);
        status = view.findViewById(R.id.status);
        MaterialTextView date = view.findViewById(R.id.bidDate);

        container = view.findViewById(R.id.bidContainer);
       extra.setVisibility(View.GONE);
       date.setVisibility(View.GONE);
       time.setVisibility(View.GONE);

    }
}
