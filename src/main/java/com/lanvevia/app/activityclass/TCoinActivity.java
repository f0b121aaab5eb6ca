/*
 * Runs a two-step point transfer: verifyReceiver checks the receiver number with
 * verifyTransferCoin, then transferPoints sends the amount with transferCoin. Both requests read
 * the sign-in token through token(), show progressBar while they are pending, and hand this
 * activity to the reply object, which decides what the screen shows next. transferPoints reads
 * receiverInput again at send time, so the number sent is whatever the field holds then, not
 * necessarily the one that was verified.
 */
package com.lanvevia.app.activityclass;

import api.ApiClient;

import app.callbacks.BackClickListener;
import app.callbacks.InputWatcher;
import app.callbacks.ScreenActionListener;
import app.callbacks.ScreenReplyCallback;
import app.callbacks.TransferVerifyCallback;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * Point transfer: a 10-digit receiver number enables verify (InputWatcher mode 0); a verified
 * receiver's name, the amount field and the transfer button then appear (TransferVerifyCallback).
 */
public class TCoinActivity extends AppCompatActivity {

    public EditText receiverInput;
    public Button verifyButton;
    public TextView receiverNameText;
    public TextView amountLabel;
    public EditText amountInput;
    public Button transferButton;
    public ProgressBar progressBar;
    public ImageView backButton;

    /**
     * Returns null when no sign-in token is stored, and that null is passed on to the API call
     * unchanged.
     */
    public final String token() {
        return getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
    }

    public final void verifyReceiver() {
        String mobile = receiverInput.getText().toString().trim();
        // Only the length after trim is checked, so inner spaces count as characters: "98765 4321"
        // is 10 characters long and passes. This early return leaves progressBar hidden and sends
        // nothing.
        if (mobile.length() < 10) {
            receiverInput.setError("Enter 10 digit mobile number");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getApi().verifyTransferCoin(token(), mobile).enqueue(new TransferVerifyCallback(this, this));
    }

    /**
     * Sends the points to the verified receiver. ScreenReplyCallback kind 0 shows the reply and,
     * on success, empties the form, which hides the amount views again.
     */
    public final void transferPoints() {
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            amountInput.setError("Enter amount");
            return;
        }
        // Disabled before the request so a second tap cannot send the amount twice while it is
        // pending; nothing in this file enables it again.
        transferButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getApi()
                .transferCoin(token(), receiverInput.getText().toString().trim(), amount)
                .enqueue(new ScreenReplyCallback(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcoin);

        receiverInput = findViewById(R.id.receiverInput);
        verifyButton = findViewById(R.id.verifyButton);
        receiverNameText = findViewById(R.id.receiverNameText);
        amountLabel = findViewById(R.id.amountLabel);
        amountInput = findViewById(R.id.amountInput);
        transferButton = findViewById(R.id.transferButton);
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.backButton);

        // Same look InputWatcher gives a number shorter than 10 digits.
        verifyButton.setEnabled(false);
        verifyButton.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));

        // The second argument of each listener picks which action that shared listener class runs
        // for this screen.
        receiverInput.addTextChangedListener(new InputWatcher(this, 0));
        verifyButton.setOnClickListener(new ScreenActionListener(this, 1));
        transferButton.setOnClickListener(new ScreenActionListener(this, 2));
        backButton.setOnClickListener(new BackClickListener(this, 6));
    }
}
