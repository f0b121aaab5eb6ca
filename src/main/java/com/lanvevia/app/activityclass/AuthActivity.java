/*
 * Runs a two-step sign-in screen: the user first enters a phone number, then a code, and
 * setOtpMode switches the same layout between the two steps. Taps on four views go to
 * AuthClickListener instances told apart by an integer. The WhatsApp support number comes from a
 * Volley request whose reply goes to BackendProxy and whose errors go to ErrorListener. Until
 * whatsappNumber is filled, a help tap only shows a toast and asks again. The back and destroy
 * handlers cancel countDownTimer when it exists.
 */
package com.lanvevia.app.activityclass;

import bridge.BackendProxy;

import errors.ErrorListener;

import app.callbacks.AuthClickListener;
import app.callbacks.MultiCountDownTimer;

import config.AppConfig;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvevia.app.R;

import androidx.appcompat.app.AppCompatActivity;

public class AuthActivity extends AppCompatActivity {
    public EditText phoneInput;

    public EditText codeInput;
    public EditText nameInput;
    public TextInputLayout phoneInputLayout;
    public TextInputLayout codeInputLayout;

    public ProgressBar progressBar;
    public MaterialButton continueButton;
    public TextView resendText;
    public TextView linkText;
    public LinearLayout containerLayout;

    /**
     * Mirrors the step last set by setOtpMode. onBackPressed reads it to decide whether back
     * closes the screen or only returns to the phone step.
     */
    public boolean otpMode = false;
    public String pendingPhone = "";
    /**
     * May be null; every use in this class checks for null before calling cancel.
     */
    public MultiCountDownTimer countDownTimer;
    /**
     * Empty means the number is not loaded yet, which makes openWhatsappChat refetch instead of
     * opening a chat.
     */
    public String whatsappNumber = "";

    /**
     * A new Volley request queue is created on each call. The reply goes to the BackendProxy
     * passed in, and any error goes to the ErrorListener.
     */
    public final void fetchWhatsappNumber() {
        String url = AppConfig.getBaseUrl()
                + "whatsappget.php";
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                new BackendProxy(this, 1),
                new ErrorListener(6)
        );
        Volley.newRequestQueue(this).add(request);
    }

    public final void openWhatsappChat() {
        if (TextUtils.isEmpty(whatsappNumber)) {
            Toast.makeText(this, "WhatsApp support is loading. Please try again.", Toast.LENGTH_SHORT).show();
            fetchWhatsappNumber();
            return;
        }

        // Only digits are kept; for example "+12 345-678" becomes "12345678". A value with no
        // digits at all stops here with a toast.
        String number = whatsappNumber.replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "Invalid WhatsApp number", Toast.LENGTH_SHORT).show();
            return;
        }

        String message = "Hello Sample Market, I need help.";
        // The message is URL-encoded so that its spaces and comma survive inside the query string.
        String uri = "https://wa.me/" + number + "?text=" + Uri.encode(message);
        try {
            // ActivityNotFoundException means no installed app can view the link. It is caught so
            // the tap shows a toast instead of crashing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to open WhatsApp", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The screen background and the help link both lead to WhatsApp support, the only help this
     * screen offers.
     */
    public final void openSupportChat() {
        openWhatsappChat();
    }

    /**
     * In the code step the phone field is both hidden and locked against focus and clicks.
     * Returning to the phone step restores all four input flags and the Continue label.
     */
    public final void setOtpMode(boolean enabled) {
        otpMode = enabled;
        if (enabled) {
            phoneInputLayout.setVisibility(View.GONE);
            codeInputLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.VISIBLE);
            resendText.setVisibility(View.VISIBLE);
            continueButton.setText("Login");
            phoneInput.setEnabled(false);
            phoneInput.setFocusable(false);
            phoneInput.setFocusableInTouchMode(false);
            phoneInput.setClickable(false);
        } else {
            phoneInputLayout.setVisibility(View.VISIBLE);
            codeInputLayout.setVisibility(View.GONE);
            codeInput.setVisibility(View.GONE);
            resendText.setVisibility(View.GONE);
            continueButton.setText("Continue");
            phoneInput.setEnabled(true);
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            phoneInput.setClickable(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // In the code step, back returns to the phone step instead of closing the screen, clearing
        // the typed code and stopping the countdown.
        if (otpMode) {
            codeInput.setText("");
            if (countDownTimer != null) countDownTimer.cancel();
            setOtpMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        containerLayout = findViewById(R.id.container);
        linkText = findViewById(R.id.linkText);
        phoneInput = findViewById(R.id.phoneInput);

        progressBar = findViewById(R.id.progressBar);
        continueButton = findViewById(R.id.continueButton);
        resendText = findViewById(R.id.resendText);
        codeInput = findViewById(R.id.codeInput);
        nameInput = findViewById(R.id.etName);
        phoneInputLayout = findViewById(R.id.phoneInputLayout);
        codeInputLayout = findViewById(R.id.codeInputLayout);

        // Each of the four views gets its own AuthClickListener, told apart by the integers 0 to
        // 3.
        continueButton.setOnClickListener(new AuthClickListener(this, 0));
        containerLayout.setOnClickListener(new AuthClickListener(this, 1));
        linkText.setOnClickListener(new AuthClickListener(this, 2));
        resendText.setOnClickListener(new AuthClickListener(this, 3));

        // Every new screen starts in the phone step and requests the support number at once.
        setOtpMode(false);
        fetchWhatsappNumber();
    }

    @Override
    public final void onDestroy() {
        // The countdown is cancelled before super so that a running timer stops together with the
        // screen.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
