/*
 * Shows the wallet statement in a pull-to-refresh list. onCreate binds the views, wires the back
 * arrow and the refresh listener, then calls loadStatement once; each later pull calls it again
 * through ScreenActionListener 6. loadStatement posts walletStatement with the stored token and an
 * empty second argument, and WalletStatementCallback receives the activity to fill the list.
 */
package com.lanvevia.app.activityclass;

import api.ApiClient;

import app.callbacks.BackClickListener;
import app.callbacks.ScreenActionListener;
import app.callbacks.WalletStatementCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataWalletHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet statement: WalletStatementCallback fills statementList with a WalletHistoryAdapter on
 * every load; pull-to-refresh loads again.
 */
public class TakeOutActivity extends AppCompatActivity {

    public RecyclerView statementList;
    public View emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView backButton;
    public List<DataWalletHistory.Data.Statement> statements = new ArrayList<>();

    public final void loadStatement() {
        // Set by hand so the first load from onCreate, which no pull started, also shows the
        // spinner; nothing here turns it off.
        swipeRefresh.setRefreshing(true);
        String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
        ApiClient.getApi().walletStatement(token, "").enqueue(new WalletStatementCallback(this, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out);

        statementList = findViewById(R.id.statementList);
        emptyView = findViewById(R.id.emptyView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(new BackClickListener(this, 8));
        swipeRefresh.setOnRefreshListener(new ScreenActionListener(this, 6));
        // Called last, after statementList and emptyView are bound, because the callback fills
        // those views.
        loadStatement();
    }
}
