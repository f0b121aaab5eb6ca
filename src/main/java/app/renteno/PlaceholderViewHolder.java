/*
 * Wraps a placeholder row so that RecyclerView can create and recycle it like any other row type.
 */
package app.renteno;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shimmer placeholder row of GameListAdapter (R.layout.game_item_shimmer). It only holds the
 * inflated row; nothing is bound into it.
 */
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
