/*
 * Loads a gateway's payment URL in a WebView and keeps the user there until they choose to leave.
 * onCreate reads the order id, amount, gateway and URL extras. Back does not close the screen; it
 * raises a prompt whose two buttons go to DialogClickListener together with the dialog. The
 * dialogShowing flag is shared between onBackPressed and showCancelPrompt.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.DialogClickListener;
import app.callbacks.RefreshWebViewClient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * Payment page of a Pay0, IMB ("imb") or PayIndia ("payupi") order, opened by PaymentRedirect with
 * request code 888. Back asks before leaving; confirming returns RESULT_CANCELED with the order id
 * through DialogClickListener.
 */
public class Pay0WebView extends AppCompatActivity {

    public WebView webView;
    public String orderId;
    /**
     * PaymentRedirect passes no amount, so this is null for its launches and goes back as is.
     */
    public String amount;
    public String gateway;
    /**
     * True while the cancel prompt is up, so a second Back does not stack another one.
     */
    public boolean dialogShowing = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay0_web_view);

        webView = findViewById(R.id.webView);
        orderId = getIntent().getStringExtra("order_id");
        amount = getIntent().getStringExtra("amount");
        gateway = getIntent().getStringExtra("gateway");

        WebSettings settings = webView.getSettings();
        // Gateway pages are scripted checkout forms.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Mode 0 keeps the gateway's redirects inside this WebView.
        webView.setWebViewClient(new RefreshWebViewClient(0));
        String url = getIntent().getStringExtra("payment_url");
        // Without a payment_url extra the WebView stays blank, and only the Back prompt leads out.
        if (url != null) webView.loadUrl(url);
    }

    /**
     * Shows the leave-payment prompt: its first button (kind 0) keeps the page, the second (kind 1)
     * cancels the payment.
     */
    public final void showCancelPrompt() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_payment, null);
        // Not cancellable, so the prompt ends only through its two buttons.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        view.findViewById(R.id.continuePaymentButton).setOnClickListener(new DialogClickListener(this, dialog, 0));
        view.findViewById(R.id.cancelPaymentButton).setOnClickListener(new DialogClickListener(this, dialog, 1));
        // Set before the dialog shows; onBackPressed checks it, and this class never resets it.
        dialogShowing = true;
        dialog.show();
    }

    @Override
    public final void onBackPressed() {
        // The superclass is never called, so Back never closes the page directly; with the prompt
        // already up, a further Back does nothing.
        if (!dialogShowing) showCancelPrompt();
    }
}
