/*
 * Shows activity_desawar_turna and gives only its back arrow a handler, through the shared
 * BackClickListener that receives this activity.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.BackClickListener;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * Desawar tournament screen; its back arrow is BackClickListener kind 1.
 */
public class DesawarTurnaActivity extends AppCompatActivity {

    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desawar_turna);

        backButton = findViewById(R.id.backButton);
        // Kind 1 selects this screen's branch in the shared listener.
        backButton.setOnClickListener(new BackClickListener(this, 1));
    }
}
