/*
 * Static screen: it inflates its layout and wires a single click handler, and it loads, reads and
 * stores nothing.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.ActionClickListener;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * Tournament screen; its back arrow is ActionClickListener action 6.
 */
public class TurnamentActivity extends AppCompatActivity {

    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnament);

        // findViewById returns null if the layout has no R.id.backButton, and the next line would
        // then throw.
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new ActionClickListener(this, 6));
    }
}
