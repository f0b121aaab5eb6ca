// Stand-in for the push SDK's permission prompt screen (OneSignal's PermissionsActivity; not on the
// class path; not in the manifest): the answer step (UiRunnable mode 5) tells the callback
// registered for the request type, then closes.
package com.onesignal.core.activities;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public final class PermissionsActivity extends Activity {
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

    /** Granted when the first result is; then the screen closes. */
    public static void reportResult(PermissionsActivity activity, String[] permissions, int[] grantResults) {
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
