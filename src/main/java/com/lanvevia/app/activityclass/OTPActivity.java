/*
 * Verifies the one-time code for the number in the "phone" extra: onCreate shows that number and
 * wires the button (AccountClickListener kind 4), and verifyOtp checks the code's length, shows
 * the progress bar and hands the server reply to LoginCallback.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;
import app.callbacks.LoginCallback;

import com.lanvevia.app.R;

/**
 * The code step of registration: the OTP sent to the "phone" extra is checked with verifyOtp;
 * LoginCallback stores the token and AppInfoCallback opens the dashboard.
 */
public class OTPActivity extends AppCompatActivity {
    public TextView phoneText;
    public EditText otpInput;
    public Button verifyButton;
    public ProgressBar progressBar;
    /**
     * Stays empty when the extra is missing, and then the empty string is both shown on screen and
     * sent with the code.
     */
    public String phone = "";

    public final void verifyOtp() {
        String otp = otpInput.getText().toString().trim();
        // Any code of four or more characters passes here; "123" is refused with an error on the
        // field and no request is made.
        if (otp.length() < 4) {
            otpInput.setError(getString(R.string.acta_enter_otp));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        api.ApiClient.getService().verifyOtp(phone, otp).enqueue(new LoginCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        phoneText = findViewById(R.id.phoneText);
        otpInput = findViewById(R.id.otpInput);
        verifyButton = findViewById(R.id.verifyButton);
        progressBar = findViewById(R.id.progressBar);

        String extra = getIntent().getStringExtra("phone");
        if (extra != null) phone = extra;
        phoneText.setText(getString(R.string.acta_otp_sent_to, phone));
        verifyButton.setOnClickListener(new AccountClickListener(this, 4));
    }
}
