/*
 * Fills helpText with three support contacts read from the shared preferences, formatted by the
 * acta_help_contacts string resource. Each missing key shows "-" instead of blank text.
 */
package com.lanvevia.app.activityclass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Help screen: the support contacts the app-info replies stored (phone, WhatsApp, e-mail).
 * Back arrow = ActionClickListener kind 8.
 */
public class UserHelpActivity extends AppCompatActivity {
    public View backButton;
    public TextView helpText;

    /** Click handler that ActionClickListener kind 18 forwards: the screen's back arrow. */
    public static void handleClick(UserHelpActivity activity, View view) {
        // Handled as an ordinary back press, so the screen closes as it does with the system back
        // key.
        activity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);

        backButton = findViewById(R.id.backButton);
        helpText = findViewById(R.id.helpText);

        SharedPreferences sp = AppUtils.prefs(this);
        // The values fill the resource's placeholders in the order phone, WhatsApp, e-mail. A key
        // that is stored with an empty value shows nothing, not "-": AppInfoCallback stores "" for
        // WhatsApp when the server sends no number.
        helpText.setText(getString(R.string.acta_help_contacts,
                sp.getString("phoneNumber1", "-"),
                sp.getString("whtappNumber", "-"),
                sp.getString("reachusEmail", "-")));
        backButton.setOnClickListener(new ActionClickListener(this, 8));
    }
}
