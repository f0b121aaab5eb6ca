/*
 * Shows an allow button that requests the notification permission, then closes the screen with a
 * toast once the permission is granted. The launcher must be registered in onCreate, before the
 * screen starts, so it is kept in a field and only launched later when requestPermission runs.
 */
package com.lanvevia.app.activityclass;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AccountClickListener;

import bridge.BackendProxy;

import com.lanvevia.app.R;

/**
 * Asks for POST_NOTIFICATIONS (Android 13 and later). The answer goes to BackendProxy's default
 * kind: granted calls onPermissionGranted, a denial that needs no rationale opens the app's
 * settings page.
 */
public class NotificationPermissionActivity extends AppCompatActivity {
    public Button allowButton;
    public ActivityResultLauncher<String> permissionLauncher;

    public final void requestPermission() {
        // Before Android 13 notifications need no runtime permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Older versions skip the dialog and go straight to the granted path.
            onPermissionGranted();
            return;
        }
        // The answer arrives asynchronously in the BackendProxy registered in onCreate.
        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    public final void onPermissionGranted() {
        Toast.makeText(this, getString(R.string.acta_notifications_enabled), Toast.LENGTH_SHORT).show();
        // finish closes this screen and returns to the one that opened it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission);

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new BackendProxy(this, 0));
        allowButton = findViewById(R.id.allowButton);
        allowButton.setOnClickListener(new AccountClickListener(this, 7));
    }
}
