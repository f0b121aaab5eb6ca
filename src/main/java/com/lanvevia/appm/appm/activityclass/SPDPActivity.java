/*
 * Holds the pending bid list, its adapter and the submit button as fields that subclasses fill.
 * Removal goes through the static onItemRemoved, so the listener chain needs only the activity and
 * a position.
 */
package com.lanvevia.appm.appm.activityclass;

import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The bids a screen has entered and not yet placed: the base of SLBPActivity (starline bids,
 * GameBidAdapter kind 2) and PlayingActivity (digit/panna bids, kind 1); nothing opens it by
 * itself. A row's remove tap (BidClickListener -> ActivityCallback -> BackendProxy.onItemDeleted)
 * ends in onItemRemoved, and the bid leaves its screen's list.
 */
public class SPDPActivity extends AppCompatActivity {
    /**
     * This is a raw list holding whatever bid type the subclass uses. The adapter has to show this
     * same list, or the notify calls below point at the wrong rows.
     */
    public final ArrayList bids = new ArrayList();
    public RecyclerView.Adapter adapter;
    public Button submitButton;

    public static void onItemRemoved(SPDPActivity activity, int position) {
        // An out-of-range position, such as a second tap on a row already removed, is ignored
        // instead of throwing.
        if (position < 0 || position >= activity.bids.size()) return;
        activity.bids.remove(position);
        // The rows below move up one; rebinding them gives their remove taps the new positions.
        activity.adapter.notifyItemRemoved(position);
        // Example: with 5 bids, removing position 1 leaves 4, and rows 1 to 3 (count 4 - 1 = 3)
        // are rebound.
        activity.adapter.notifyItemRangeChanged(position, activity.bids.size() - position);
    }
}
