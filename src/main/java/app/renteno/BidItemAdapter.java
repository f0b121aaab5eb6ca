package app.renteno;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the type that BidItemHolder's constructor names: no screen lists these rows, so nothing makes
 * one and it has no members.
 */
public abstract class BidItemAdapter extends RecyclerView.Adapter {
}
