/*
 * Holds the title, subtitle, time and icon views of one game card. It finds them once in the
 * constructor so that binding code can set them directly.
 */
package app.renteno;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;

public final class GameCardViewHolder extends RecyclerView.ViewHolder {

    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final ShapeableImageView iconView;
    public final MaterialTextView timeView;

    public GameCardViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.titleView);
        // subtitleView is loaded from the viewAll id, not from a subtitle id.
        subtitleView = view.findViewById(R.id.viewAll);
        timeView = view.findViewById(R.id.timeView);
        iconView = view.findViewById(R.id.iconView);
    }
}
