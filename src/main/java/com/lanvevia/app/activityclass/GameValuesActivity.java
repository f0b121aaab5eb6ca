/*
 * Builds one text from two stored settings, shows it, and closes the screen on its back arrow.
 */
package com.lanvevia.app.activityclass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Game rates and the bid limits the app-info reply stored. Opened from the home shortcut
 * (NavigationClickListener kind 7). Back arrow = ActionClickListener kind 4.
 */
public class GameValuesActivity extends AppCompatActivity {
    public View backButton;
    public TextView valuesText;

    /** Click handler that ActionClickListener kind 17 forwards: the screen's back arrow. */
    public static void handleClick(GameValuesActivity activity, View view) {
        activity.onBackPressed();
    }

    /** A stored limit, or "-" when the server never sent it. */
    public final String limit(String key) {
        String value = AppUtils.setting(this, key);
        // Null and "" both show as "-"; any other value is shown exactly as stored, without
        // parsing.
        return value == null || value.isEmpty() ? "-" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_values);

        backButton = findViewById(R.id.backButton);
        valuesText = findViewById(R.id.valuesText);

        // The values fill the resource's format arguments in this order: minoffersumAmount first,
        // then maxoffersumAmount. They are read only once, so later changes show only when the
        // screen is created again.
        valuesText.setText(getString(R.string.acta_game_values,
                limit("minoffersumAmount"), limit("maxoffersumAmount")));
        backButton.setOnClickListener(new ActionClickListener(this, 4));
    }
}
