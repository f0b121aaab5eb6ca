/*
 * Collects a name and a phone number, validates them in register and asks the server to send an
 * OTP; the reply goes to AccountReplyCallback kind 0. onCreate also starts an app-info request
 * whose AppDetailsCallback receives this activity, so the loading view is visible from the start.
 * The static openWhatsApp builds a wa.me chat link and is shared with the sign-in screen.
 */
package com.lanvevia.app.activityclass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;
import app.callbacks.AccountReplyCallback;
import app.callbacks.AppDetailsCallback;
import app.callbacks.BackClickListener;
import app.callbacks.ItemListAdapter;

import com.lanvevia.app.R;

import java.util.ArrayList;

/**
 * Registration: a name and a 10-digit number ask the server for an OTP (the name names the new
 * account), then OTPActivity takes the code. The app details (contacts, banners) load on open, and
 * the WhatsApp button fetches the support number (BackClickListener kind 3).
 */
public class RegistrationActivity extends AppCompatActivity {
    public EditText nameInput;
    public EditText phoneInput;
    /** Country-code drop-down in front of the number; the app serves India only (+91). */
    public AutoCompleteTextView countryCodeInput;
    public Button registerButton;
    public View whatsappButton;
    /** The one progress view; shown by the WhatsApp button, hidden by the fetch and the replies. */
    public ProgressBar loadingView;
    /** The number the last OTP request was made for; OTPActivity gets it. */
    public String pendingPhone = "";

    public final void register() {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // The name is checked first, so when both fields are wrong only the name shows an error.
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.acta_enter_name));
            return;
        }
        // Exactly ten digits after trimming; "98765 43210" or a leading "+91" is refused.
        if (!phone.matches("[0-9]{10}")) {
            phoneInput.setError(getString(R.string.acta_enter_phone));
            return;
        }
        // Stored before the request, so later edits to the field do not change the number handed
        // on.
        pendingPhone = phone;
        loadingView.setVisibility(View.VISIBLE);
        api.ApiClient.getService().sendOtp(phone, name).enqueue(new AccountReplyCallback(this, 0));
    }

    /**
     * Opens a WhatsApp chat with number; only its digits go into the wa.me link.
     */
    public final void openWhatsApp(String number) {
        openWhatsApp(this, number);
    }

    /**
     * The wa.me link of the sign-in and registration screens' WhatsApp help.
     */
    public static void openWhatsApp(Activity activity, String number) {
        // Every non-digit is dropped, so "+91 98765-43210" becomes "919876543210"; null is treated
        // as empty.
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            Toast.makeText(activity, "Invalid WhatsApp number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The prefilled message is URL-encoded, so spaces and symbols survive in the text
        // parameter.
        String uri = "https://wa.me/" + digits + "?text=" + Uri.encode(activity.getString(R.string.acta_whatsapp_message));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to open WhatsApp", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        nameInput = findViewById(R.id.nameInput);
        phoneInput = findViewById(R.id.phoneInput);
        countryCodeInput = findViewById(R.id.countryCodeInput);
        ArrayList<String> countryCodes = new ArrayList<>();
        countryCodes.add("+91");
        // A one-entry list, so the drop-down can offer only +91.
        countryCodeInput.setAdapter(new ItemListAdapter(R.layout.dropdown_autocomplete_item, this, countryCodes));
        // false turns off filtering, so setting the default does not pop up the drop-down.
        countryCodeInput.setText("+91", false);
        registerButton = findViewById(R.id.registerButton);
        whatsappButton = findViewById(R.id.whatsappButton);
        loadingView = findViewById(R.id.loadingView);

        registerButton.setOnClickListener(new AccountClickListener(this, 3));
        whatsappButton.setOnClickListener(new BackClickListener(this, 3));

        // Shown for the app-info request started next.
        loadingView.setVisibility(View.VISIBLE);
        api.ApiClient.getService().getAppInfo("").enqueue(new AppDetailsCallback(this, this));
    }
}
