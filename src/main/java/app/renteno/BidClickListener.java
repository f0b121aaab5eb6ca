/*
 * Carries a row's position and list kind, fixed when the listener was made, to the shared callback
 * on each tap.
 */
package app.renteno;

import android.view.View;

import app.common.ActivityCallback;

/**
 * Action view of a GameBidAdapter row: hands the row's position and the adapter's list kind
 * (0 desawar, 1 played, 2 starline bids) to the adapter's listener.
 */
public final class BidClickListener implements View.OnClickListener {
    /**
     * Set at bind time; it stays correct only while the row is rebound whenever the positions
     * shift.
     */
    public final int position;
    public final int listKind;
    public final ActivityCallback listener;

    public BidClickListener(int position, int listKind, ActivityCallback listener) {
        this.position = position;
        this.listKind = listKind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onItemClick(position, listKind);
    }
}
