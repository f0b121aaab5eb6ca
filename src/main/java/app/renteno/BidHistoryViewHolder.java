/*
 * Caches the views of one bid-history row so an adapter can bind data without repeated lookups.
 * The constructor looks up every view once and starts two of them hidden.
 */
package app.renteno;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.lanvevia.app.R;

public final class BidHistoryViewHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView nameView;
    public final MaterialTextView hiddenView;
    public final MaterialTextView bidView;
    public final MaterialTextView statusView;
    public final MaterialTextView pointsView;
    public final MaterialTextView extraView;
    public final MaterialTextView dateView;
    public final LinearLayout container;
    public final BidHistoryAdapter adapter;

    public BidHistoryViewHolder(BidHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(R.id.nameView);
        // Field names do not match the ids they load: bidView reads starlineNoView, pointsView
        // reads sessionView and statusView reads bidsView, so bind through the field and check the
        // layout id.
        this.bidView = view.findViewById(R.id.starlineNoView);
        this.pointsView = view.findViewById(R.id.sessionView);
        this.statusView = view.findViewById(R.id.bidsView);
        this.dateView = view.findViewById(R.id.dateView);
        this.extraView = view.findViewById(R.id.extraText);
        this.hiddenView = view.findViewById(R.id.closeResultView);
        this.container = view.findViewById(R.id.contentLayout);
        // Both views start GONE. A binder that wants to show them must set them VISIBLE, and must
        // reset them again because holders are reused for other rows.
        this.extraView.setVisibility(View.GONE);
        this.hiddenView.setVisibility(View.GONE);
    }
}
