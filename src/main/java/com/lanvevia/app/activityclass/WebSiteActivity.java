/*
 * Loads the "url" extra into a JavaScript-enabled WebView whose navigation is handled by
 * RefreshWebViewClient mode 0. The screen has no back arrow or progress view, so the user leaves
 * it with the system back action.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.RefreshWebViewClient;

import com.lanvevia.app.R;

/**
 * Shows the page of the "url" extra; links open in the same view (RefreshWebViewClient mode 0).
 */
public class WebSiteActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_site);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RefreshWebViewClient(0));
        // A null extra leaves the WebView empty rather than loading anything.
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
