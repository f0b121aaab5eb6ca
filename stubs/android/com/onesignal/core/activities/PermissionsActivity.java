// Stand-in for the push SDK's permission prompt screen (OneSignal's PermissionsActivity; not on the
// class path): asks for the Android permission named in its extras and, half a second after the
// answer (UiRunnable mode 5), tells the callback registered for the request type, then closes.
package com.onesignal.core.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.UiRunnable;

import java.util.HashMap;
import java.util.Map;

public final class PermissionsActivity extends Activity {
    public static final String EXTRA_PERMISSION_TYPE = "INTENT_EXTRA_PERMISSION_TYPE";
    public static final String EXTRA_ANDROID_PERMISSION = "INTENT_EXTRA_ANDROID_PERMISSION_STRING";
    public static final int REQUEST_CODE = 2;
    public static final long CALLBACK_DELAY_MS = 500;

    /** Who hears the answer for each request type. */
    public interface Callback {
        void onAccept();

        /** fallbackToSettings: the system will not ask again, only the app's settings can grant it. */
        void onReject(boolean fallbackToSettings);
    }

    public static final Map<String, Callback> CALLBACKS = new HashMap<>();

    public String permissionType;
    public String androidPermission;

    public static void registerCallback(String permissionType, Callback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.put(permissionType, callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        permissionType = extras == null ? null : extras.getString(EXTRA_PERMISSION_TYPE);
        androidPermission = extras == null ? null : extras.getString(EXTRA_ANDROID_PERMISSION);
        if (permissionType == null || androidPermission == null) {
            finish();
            return;
        }
        requestPermissions(new String[]{androidPermission}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new Handler(Looper.getMainLooper()).postDelayed(new UiRunnable(this, permissions, grantResults, 5), CALLBACK_DELAY_MS);
    }

    /** The delayed answer: granted when the first result is; then the screen closes. */
    public static void a(PermissionsActivity activity, String[] permissions, int[] grantResults) {
        if (activity.permissionType != null) {
            Callback callback;
            synchronized (CALLBACKS) {
                callback = CALLBACKS.get(activity.permissionType);
            }
            if (callback == null) {
                throw new RuntimeException("Missing handler for permissionRequestType: " + activity.permissionType);
            }
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                callback.onAccept();
            } else {
                String permission = permissions.length > 0 ? permissions[0] : activity.androidPermission;
                callback.onReject(!activity.shouldShowRequestPermissionRationale(permission));
            }
        }
        activity.finish();
    }
}
