/*
 * One listener is made per bid row and kept with that row. On a tap, kind selects how the fragment
 * is cast. remove() then deletes the row view and the bid at the same index, and the fragment's
 * updateTotal sums the rest again. The shared index only holds while rows and bids stay in the
 * same order.
 */
package app.renteno;

import android.view.View;
import android.widget.LinearLayout;

import com.lanvevia.app.responseclass.DataDesawarBid;

import app.home.BidReviewFragment;
import app.home.BidSlipFragment;

import java.util.ArrayList;

/**
 * "X" of a bid row: kind 1 on BidSlipFragment, kind 2 on BidReviewFragment. Rows and bids are
 * added in the same order (ActionClickListener 10 and 11), so the row's place in its container is
 * the place of its bid; the row and that bid go, and the total is summed again.
 */
public final class BidRowRemoveListener implements View.OnClickListener {
    /**
     * Cast by kind at tap time; a kind that does not match the fragment's class throws
     * ClassCastException.
     */
    public final Object fragment;
    public final LinearLayout row;
    public final String number;
    public final int kind;

    public BidRowRemoveListener(Object fragment, LinearLayout row, String number, int kind) {
        this.fragment = fragment;
        this.row = row;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 1, not only 2, is treated as BidReviewFragment.
        switch (kind) {
            case 1: {
                BidSlipFragment slip = (BidSlipFragment) fragment;
                remove(slip.bidListContainer, slip.bids);
                // Runs after the removal, so the total covers only the bids that are left.
                slip.updateTotal();
                return;
            }
            default: {
                BidReviewFragment review = (BidReviewFragment) fragment;
                remove(review.listContainer, review.bids);
                review.updateTotal();
                return;
            }
        }
    }

    private void remove(LinearLayout container, ArrayList<DataDesawarBid> bids) {
        // Looked up at tap time rather than stored. With rows A, B and C, once A is removed, B's
        // tap finds index 0 and removes bids[0].
        int index = container.indexOfChild(row);
        // A second tap on a row already removed finds it no more and changes nothing.
        if (index < 0) return;
        container.removeViewAt(index);
        // If the list is shorter than the rows, the view is still removed and no bid is touched.
        if (index < bids.size()) {
            bids.remove(index);
        }
    }
}
