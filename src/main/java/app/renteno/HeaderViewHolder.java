/*
 * Both view fields start null and are not final, so binding depends on the adapter having assigned
 * them first.
 */
package app.renteno;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section header row of GameListAdapter (R.layout.game_header). The adapter looks the views up and
 * assigns title and icon right after construction.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
