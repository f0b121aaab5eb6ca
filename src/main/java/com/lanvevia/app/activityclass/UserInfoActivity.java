/*
 * Shows the stored user name and phone number from the preferences returned by AppUtils.prefs.
 * Both fall back to empty text, so a missing value leaves its label blank instead of failing.
 */
package com.lanvevia.app.activityclass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BackClickListener;

import com.lanvevia.app.R;
import com.lanvevia.app.utils.AppUtils;

/**
 * Profile screen: the stored user name and number. Back arrow = BackClickListener kind 10.
 */
public class UserInfoActivity extends AppCompatActivity {
    public View backButton;
    public TextView userNameText;
    public TextView phoneText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        backButton = findViewById(R.id.backButton);
        userNameText = findViewById(R.id.userNameText);
        phoneText = findViewById(R.id.phoneText);

        SharedPreferences sp = AppUtils.prefs(this);
        // Read once in onCreate, so a value changed while this screen is open shows only when the
        // screen is created again.
        userNameText.setText(sp.getString("userName", ""));
        phoneText.setText(sp.getString("phoneNumber", ""));
        backButton.setOnClickListener(new BackClickListener(this, 10));
    }
}
