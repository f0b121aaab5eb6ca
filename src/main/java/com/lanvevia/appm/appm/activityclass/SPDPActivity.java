package com.lanvevia.appm.appm.activityclass;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.responseclass.DataStarlineBid;
import com.lanvevia.appm.appm.adapterclass.SPDPAdapter;

import java.util.ArrayList;

/**
 * The SP/DP (single/double panna) bid list. Only its delete path is in this code: SPDPAdapter's
 * OnItemChangeListener (BackendProxy) hands the tapped row here, and the bid leaves the list.
 * Nothing in this code opens the screen.
 */
public class SPDPActivity extends AppCompatActivity {
    public final ArrayList<DataStarlineBid> bids = new ArrayList<>();
    public SPDPAdapter adapter;

    public static void onItemRemoved(SPDPActivity activity, int position) {
        if (position < 0 || position >= activity.bids.size()) return;
        activity.bids.remove(position);
        if (activity.adapter != null) activity.adapter.notifyItemRemoved(position);
    }
}
