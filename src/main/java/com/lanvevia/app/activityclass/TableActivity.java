/*
 * Loads the page named by the "url" extra into a JavaScript-enabled WebView and reports its
 * loading progress to CustomWebChromeClient mode 0. Without that extra nothing is loaded and the
 * view stays blank.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BackClickListener;
import app.callbacks.CustomWebChromeClient;

import com.lanvevia.app.R;

/**
 * A web page (the "url" extra) under a progress bar that CustomWebChromeClient mode 0 hides at
 * 100 %. Back arrow = BackClickListener kind 7.
 */
public class TableActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public View backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.backButton);

        // Set before loadUrl, so scripts already run on the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient(this, 0));
        backButton.setOnClickListener(new BackClickListener(this, 7));
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
