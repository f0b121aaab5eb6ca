/*
 * Shows activity_b and closes on its back arrow; the static handleClick lets the shared listener
 * call back into this screen.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;

import com.lanvevia.app.R;

/**
 * A screen whose only known control is its back arrow (ActionClickListener kind 0).
 */
public class BActivity extends AppCompatActivity {
    public View backButton;

    /** Click handler that ActionClickListener kind 14 forwards: the screen's back arrow. */
    public static void handleClick(BActivity activity, View view) {
        // Acts the same as the system back button, which by default finishes this screen.
        activity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new ActionClickListener(this, 0));
    }
}
