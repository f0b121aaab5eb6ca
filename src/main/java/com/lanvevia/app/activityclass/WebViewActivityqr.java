/*
 * Hosts a payment page and reports its outcome back to the screen that opened it. onCreate keeps
 * the order id and amount from the extras and loads "payment_url" with JavaScript and DOM storage
 * on. A file request from the page is held in filePathCallback until onActivityResult answers it.
 * finishPayment packs the order into the result intent and closes the screen, and the back key
 * always ends with success false.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.CustomWebChromeClient;
import app.callbacks.RefreshWebViewClient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * EKQR payment page, opened by PaymentRedirectTask mode 0 with request code 4040. The page may ask
 * for a file (a payment screenshot); CustomWebChromeClient mode 1 starts the picker with request
 * 1001 and this activity answers the page's callback with the picked file.
 */
public class WebViewActivityqr extends AppCompatActivity {

    public WebView webView;
    /**
     * The page's pending file request; answered once, then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Taken from the extras only to be returned in finishPayment's result; it is null when the
     * caller sent none.
     */
    public String orderId;
    public String paymentAmount;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_qr);

        webView = findViewById(R.id.webView);
        orderId = getIntent().getStringExtra("order_id");
        paymentAmount = getIntent().getStringExtra("payment_amount");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient(this, 1));
        webView.setWebViewClient(new RefreshWebViewClient(0));
        String url = getIntent().getStringExtra("payment_url");
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or one that arrives when no file request is pending,
        // only goes to super.
        if (requestCode == 1001 && filePathCallback != null) {
            // Read here rather than by FileChooserParams.parseResult, which needs the WebView
            // provider; null for a cancelled picker tells the page nothing was chosen.
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            // A picked file is passed as a one-element array. A cancelled picker, or a result
            // without data, passes null.
            filePathCallback.onReceiveValue(picked == null ? null : new Uri[] {picked});
            // Cleared so the same callback is answered only once, and a later result with code
            // 1001 is ignored.
            filePathCallback = null;
        }
    }

    /**
     * Returns the order to AddCoinActivity: paid once the page reached the redirect URL
     * (RefreshWebViewClient), else not completed here; the server credits the wallet itself once
     * EKQR confirms the order.
     */
    public final void finishPayment(boolean success) {
        Intent result = new Intent();
        result.putExtra("success", success);
        result.putExtra("order_id", orderId);
        result.putExtra("amount", paymentAmount);
        // The "success" extra and the result code always agree, so the caller can test either one.
        setResult(success ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // super is not called because finishPayment sets the result and then finishes the activity
        // itself. Leaving by back therefore always reports the order as not completed.
        finishPayment(false);
    }
}
