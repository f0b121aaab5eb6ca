/*
 * Signs a user in with a ten-digit number and a password: signIn validates both fields, shows the
 * progress bar and sends getSignUp with SignUpCallback. onCreate sets the single +91 country code
 * and wires the sign-in button (AccountClickListener kind 5) and the WhatsApp button. openWhatsApp
 * delegates to the registration screen's static helper, so both screens build the same link.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;
import app.callbacks.BackClickListener;
import app.callbacks.ItemListAdapter;
import app.callbacks.SignUpCallback;

import com.lanvevia.app.R;

import java.util.ArrayList;

/**
 * Sign-in with number and password (getSignUp; an unknown number signs up). SignUpCallback stores
 * the token, SignInResponseCallback stores the app info and opens the dashboard. The WhatsApp
 * button fetches the support number (BackClickListener kind 5, NumberFetchTask, UiRunnable mode 2).
 */
public class SignInActivity extends AppCompatActivity {
    public EditText phoneInput;
    /** Country-code drop-down in front of the number; the app serves India only (+91). */
    public AutoCompleteTextView countryCodeInput;
    public EditText passwordInput;
    public Button signInButton;
    public View whatsappButton;
    /** The one progress view of the screen (sign-in requests and the WhatsApp fetch). */
    public ProgressBar progressBar;

    public final void signIn() {
        String phone = phoneInput.getText().toString().trim();
        // Trimmed, so spaces at either end of the password are not sent.
        String password = passwordInput.getText().toString().trim();
        // The number is checked first; "+919876543210" fails the ten-digit rule.
        if (!phone.matches("[0-9]{10}")) {
            phoneInput.setError(getString(R.string.acta_enter_phone));
            return;
        }
        // Only emptiness is checked; any non-blank password is sent.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.acta_enter_password));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Number and password are sent as entered after trimming; no country code is added.
        api.ApiClient.getService().getSignUp(phone, password).enqueue(new SignUpCallback(this));
    }

    /**
     * Opens a WhatsApp chat with number, as the registration screen does.
     */
    public final void openWhatsApp(String number) {
        RegistrationActivity.openWhatsApp(this, number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        phoneInput = findViewById(R.id.phoneInput);
        countryCodeInput = findViewById(R.id.countryCodeInput);
        ArrayList<String> countryCodes = new ArrayList<>();
        countryCodes.add("+91");
        // One entry, so +91 is the only choice offered.
        countryCodeInput.setAdapter(new ItemListAdapter(R.layout.dropdown_autocomplete_item, this, countryCodes));
        // false turns off filtering, so the default value does not open the drop-down.
        countryCodeInput.setText("+91", false);
        passwordInput = findViewById(R.id.passwordInput);
        signInButton = findViewById(R.id.signInButton);
        whatsappButton = findViewById(R.id.whatsappButton);
        progressBar = findViewById(R.id.progressBar);

        signInButton.setOnClickListener(new AccountClickListener(this, 5));
        whatsappButton.setOnClickListener(new BackClickListener(this, 5));
    }
}
