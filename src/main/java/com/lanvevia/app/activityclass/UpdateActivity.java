/*
 * Keeps the download link from the "update_url" extra in updateUrl for the update button's
 * listener. The back arrow is handled by AccountClickListener kind 9 rather than by
 * BackClickListener.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;
import app.callbacks.ActionClickListener;

import com.lanvevia.app.R;

/**
 * New-version screen opened by the version check (DashboardHttpCallback kind 2) with the download
 * link in the "update_url" extra; the update button (ActionClickListener kind 7) opens it.
 */
public class UpdateActivity extends AppCompatActivity {
    public View backButton;
    public Button updateButton;
    /** Null or empty when the check sent no link; the button then only toasts. */
    public String updateUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        backButton = findViewById(R.id.backButton);
        updateButton = findViewById(R.id.updateButton);
        // Stored before the click listener is set, so a tap always finds the extra's value, which
        // is null when the extra is absent.
        updateUrl = getIntent().getStringExtra("update_url");

        backButton.setOnClickListener(new AccountClickListener(this, 9));
        updateButton.setOnClickListener(new ActionClickListener(this, 7));
    }
}
