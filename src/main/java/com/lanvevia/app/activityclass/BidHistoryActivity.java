/*
 * Shows the signed-in user's bid history in a RecyclerView with pull-to-refresh. The adapter is
 * handed this activity's own bidItems list, so whatever fills that list is what the adapter shows.
 * Both the first load and each swipe send fetchBids through ApiClient, and the result goes to
 * ActivityCallback.
 */
package com.lanvevia.app.activityclass;

import bridge.BackendProxy;

import app.common.ActivityCallback;

import app.renteno.BidAdapter;

import api.ApiClient;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvevia.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class BidHistoryActivity extends AppCompatActivity {

    public RecyclerView historyList;
    public SwipeRefreshLayout swipeRefresh;
    public BidAdapter historyAdapter;
    public final ArrayList bidItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_history);

        historyList = findViewById(R.id.historyList);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        historyAdapter = new BidAdapter();
        historyAdapter.context = this;
        // The adapter holds the same list object, not a copy, so changes to bidItems reach the
        // adapter once it is notified.
        historyAdapter.items = bidItems;
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        swipeRefresh.setOnRefreshListener(new BackendProxy(this, 2));
        loadBidHistory();
    }

    public final void loadBidHistory() {
        // The spinner is shown for the first load as well as for swipes; this method never hides
        // it.
        swipeRefresh.setRefreshing(true);
        // This is null when no sign-in token is stored, and it is passed to fetchBids as it is.
        String token = getSharedPreferences("appName", MODE_PRIVATE)
                .getString("SignInToken", null);

        ApiClient.getApi()
                .fetchBids(token, "", "")
                .enqueue(new ActivityCallback(this, 4));
    }
}
