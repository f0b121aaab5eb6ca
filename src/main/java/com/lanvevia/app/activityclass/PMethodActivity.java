/*
 * Shows the payment-method layout, whose only behaviour is the back arrow wired in onCreate.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.BackClickListener;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * Payment-method screen, reached from the Wallet tab; its back arrow is BackClickListener kind 2.
 */
public class PMethodActivity extends AppCompatActivity {

    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmethod);

        backButton = findViewById(R.id.backButton);
        // Kind 2 selects this screen's back behaviour inside the shared listener.
        backButton.setOnClickListener(new BackClickListener(this, 2));
    }
}
