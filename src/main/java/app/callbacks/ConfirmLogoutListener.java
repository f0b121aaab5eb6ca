/*
 * Handles the confirming button of the logout dialog. It dismisses the dialog, wipes the stored
 * session, then restarts the app at AuthActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.utils.AppUtils;

/**
 * "YES" of the logout prompt: the session is cleared the same way as on a "505" reply
 * (AppUtils.clearSession), then the sign-in screen opens on a fresh task so back cannot return to
 * the dashboard.
 */
public final class ConfirmLogoutListener implements DialogInterface.OnClickListener {
    public final DashboardActivity activity;

    public ConfirmLogoutListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity finishes, so its window is not left attached
        // to a finishing screen.
        dialog.dismiss();
        AppUtils.clearSession(activity);
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
