/*
 * Browses the "url" extra with the swipe spinner as the only loading indicator. The spinner is
 * switched on by hand before the first load and by a pull before each reload, and the web-view
 * client switches it off when a page finishes. It is shared through a static field, so the client
 * and the refresh proxy need no reference to this activity.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.BackClickListener;
import app.callbacks.RefreshWebViewClient;

import bridge.BackendProxy;

import com.lanvevia.app.R;

/**
 * In-app browser for the "url" extra (the dashboard's result page). Pulling down reloads
 * (BackendProxy kind 5 shows the spinner), RefreshWebViewClient mode 1 keeps links inside and
 * hides the spinner when a page finishes. Back arrow = BackClickListener kind 11.
 */
public class WebViewActivity extends AppCompatActivity {
    /** Static because the web-view client and the refresh listener reach it without the screen. */
    public static SwipeRefreshLayout swipeRefresh;
    public WebView webView;
    public View backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Assigned before the client and the proxy are attached, because both reach the spinner
        // through this static field; a newer instance of the screen replaces the older one's
        // layout here.
        swipeRefresh = findViewById(R.id.swipeRefresh);
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.backButton);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RefreshWebViewClient(1));
        // BackendProxy is given the WebView itself, so a pull reloads this view.
        swipeRefresh.setOnRefreshListener(new BackendProxy(webView, 5));
        backButton.setOnClickListener(new BackClickListener(this, 11));

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // Switched on by hand because no pull started this first load; without a url the
            // spinner stays off.
            swipeRefresh.setRefreshing(true);
            webView.loadUrl(url);
        }
    }
}
