/*
 * Checks a new password typed twice and sends it, with the account's phone and token, through the
 * API service; AccountReplyCallback kind 1 handles the reply. The phone and token come from the
 * intent when it carries exactly two strings, and from stored values otherwise.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;
import app.callbacks.AccountReplyCallback;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Change password. The drawer passes {phone, token} under R.string.data (and 1 under
 * R.string.StatusCode); a start without them (home shortcut) uses the stored phone and token.
 */
public class NewPassActivity extends AppCompatActivity {
    public View backButton;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button submitButton;
    public ProgressBar progressBar;
    public String phoneNumber;
    public String token;

    public final void submit() {
        String password = newPasswordInput.getText().toString().trim();
        String confirm = confirmPasswordInput.getText().toString().trim();
        // The minimum is 4 characters after trimming, so " abc " (3 characters) fails. This check
        // runs before the match check, so a short password reports only this error.
        if (password.length() < 4) {
            newPasswordInput.setError(getString(R.string.acta_password_short));
            return;
        }
        // The comparison is exact and case-sensitive, made after both fields are trimmed.
        if (!password.equals(confirm)) {
            confirmPasswordInput.setError(getString(R.string.acta_password_mismatch));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The request is queued asynchronously, so submit returns at once and the outcome is
        // handled only in the callback.
        api.ApiClient.getService().changePassword(token, phoneNumber, password).enqueue(new AccountReplyCallback(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pass);

        backButton = findViewById(R.id.backButton);
        newPasswordInput = findViewById(R.id.newPasswordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        submitButton = findViewById(R.id.submitButton);
        progressBar = findViewById(R.id.progressBar);

        // Any other array length, or no extra at all, falls back to the stored values; for
        // example, a three-element array is ignored.
        String[] data = getIntent().getStringArrayExtra(getString(R.string.data));
        if (data != null && data.length == 2) {
            phoneNumber = data[0];
            token = data[1];
        } else {
            // Either value may be null if nothing was stored, and it is passed on as it is.
            phoneNumber = AppUtils.prefs(this).getString("phoneNumber", null);
            token = AppUtils.signInToken(this);
        }

        // Kinds 9 and 6 select the back and submit branches of the shared AccountClickListener.
        backButton.setOnClickListener(new AccountClickListener(this, 9));
        submitButton.setOnClickListener(new AccountClickListener(this, 6));
    }
}
