/*
 * Performs a delayed screen change chosen by mode. Mode 3 hides the PIN screen's loading view and
 * replaces the whole task with the dashboard. The posting handler decides when run executes; the
 * object itself only holds the mode and the screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.SPinActivity;

/**
 * Delayed step posted by a callback. Mode 3 is the only one posted (SecurityPinCallback, 2000 ms
 * after a correct PIN): it leaves the PIN screen for the dashboard. source is the callback that
 * posted it and target the screen it acts on.
 */
public final class BannerSlideTask implements Runnable {
    public final int mode;
    public final Object source;
    public final Object target;

    public BannerSlideTask(int mode, Object source, Object target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        // An unknown mode throws IllegalArgumentException only when the task runs, not when it is
        // posted, so the error surfaces on the thread running it.
        switch (mode) {
            case 3: {
                SPinActivity activity = (SPinActivity) target;
                // The token was stored before this was posted, so the dashboard's calls are signed
                // in. The PIN screen is left for good: the new task drops it from the back stack.
                activity.loadingView.setVisibility(View.GONE);
                Intent intent = new Intent(activity, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default:
                throw new IllegalArgumentException("BannerSlideTask mode " + mode);
        }
    }
}
