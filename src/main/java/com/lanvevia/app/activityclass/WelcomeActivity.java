/*
 * Entry screen with three buttons. Each button gets an AccountClickListener with its own kind (0,
 * 1 or 2), and that listener starts the chosen flow. Nothing is loaded or checked here; the screen
 * only routes.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;

import com.lanvevia.app.R;

/**
 * Landing screen for users who are not signed in: phone + OTP login (AuthActivity), sign-in with a
 * password (SignInActivity) or registration (RegistrationActivity, then OTPActivity).
 */
public class WelcomeActivity extends AppCompatActivity {
    public Button loginButton;
    public Button signInButton;
    public Button registerButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        loginButton = findViewById(R.id.loginButton);
        signInButton = findViewById(R.id.signInButton);
        registerButton = findViewById(R.id.registerButton);
        // The kinds follow the order of the buttons: 0 for login, 1 for sign-in and 2 for
        // register.
        loginButton.setOnClickListener(new AccountClickListener(this, 0));
        signInButton.setOnClickListener(new AccountClickListener(this, 1));
        registerButton.setOnClickListener(new AccountClickListener(this, 2));
    }
}
