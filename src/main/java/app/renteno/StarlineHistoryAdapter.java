package app.renteno;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the type that StarlineHistoryViewHolder's constructor names: no screen lists these rows, so nothing makes
 * one and it has no members.
 */
public abstract class StarlineHistoryAdapter extends RecyclerView.Adapter {
}
