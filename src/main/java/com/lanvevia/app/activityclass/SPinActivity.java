/*
 * Asks for a four-digit security PIN. AccountClickListener kind 8 is attached as the PIN field's
 * text watcher. onPinChanged turns the typed length into checked dots and sends the PIN once four
 * characters are there. The vibrator and shake animation are kept on the activity for the failure
 * handling in SecurityPinCallback, which, like PinAppDetailsCallback, receives this activity.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;
import app.callbacks.PinAppDetailsCallback;
import app.callbacks.SecurityPinCallback;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Security PIN check of a signed-in user: four dots follow the digits typed; the fourth digit
 * sends the PIN with the stored token. SecurityPinCallback stores the new token and moves on, or
 * clears the dots, vibrates and shakes them. The app details (contacts, banners) load on open.
 */
public class SPinActivity extends AppCompatActivity {
    public EditText pinInput;
    public LinearLayout pinContainer;
    public RadioButton pinDot1;
    public RadioButton pinDot2;
    public RadioButton pinDot3;
    public RadioButton pinDot4;
    /** The one progress view of the screen (PIN check and app details). */
    public ProgressBar loadingView;
    public Vibrator vibrator;
    /** Loaded by SecurityPinCallback when a wrong PIN shakes the dots. */
    public Animation shakeAnimation;

    /**
     * Redraws the dots for the digits typed; the fourth digit sends the PIN. The text stays
     * selected while the reply is awaited, so the next digit typed starts a new PIN.
     */
    public final void onPinChanged(String pin) {
        int length = pin.length();
        // Each dot is set from the length, so deleting a digit unchecks it again; "12" checks the
        // first two dots.
        pinDot1.setChecked(length > 0);
        pinDot2.setChecked(length > 1);
        pinDot3.setChecked(length > 2);
        pinDot4.setChecked(length > 3);
        // Only exactly four characters send; an empty string checks no dot and sends nothing.
        if (length == 4) {
            pinInput.selectAll();
            loadingView.setVisibility(View.VISIBLE);
            String token = AppUtils.signInToken(this);
            api.ApiClient.getService().securityPin(token, pin).enqueue(new SecurityPinCallback(this, this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        pinInput = findViewById(R.id.pinInput);
        pinContainer = findViewById(R.id.pinContainer);
        pinDot1 = findViewById(R.id.pinDot1);
        pinDot2 = findViewById(R.id.pinDot2);
        pinDot3 = findViewById(R.id.pinDot3);
        pinDot4 = findViewById(R.id.pinDot4);
        loadingView = findViewById(R.id.loadingView);
        // Fetched once here for the wrong-PIN vibration.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Attached as a text watcher, not a click listener; kind 8 selects the PIN behaviour.
        pinInput.addTextChangedListener(new AccountClickListener(this, 8));

        loadingView.setVisibility(View.VISIBLE);
        // Shown before the app-info request, which shares the one progress view with the PIN
        // check.
        api.ApiClient.getService().getAppInfo("").enqueue(new PinAppDetailsCallback(this, this));
    }
}
