/*
 * Click listener that forwards a click to one of SLBPActivity's actions, chosen once by the mode
 * given to the constructor.
 */
package app.callbacks;

import android.view.View;

import com.lanvevia.app.activityclass.SLBPActivity;

/**
 * Mode 0 forwards the click to proceed, mode 2 to submit. Any other mode acts as back.
 */
public final class SLBPClickListener implements View.OnClickListener {

    /**
     * Only 0 and 2 have their own cases, so 1 and every other value reach the back action.
     */
    public final int mode;
    public final SLBPActivity activity;

    public SLBPClickListener(SLBPActivity sLBPActivity, int mode) {
        this.mode = mode;
        this.activity = sLBPActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The clicked view is passed to proceed and submit as-is; the back action does not
                // receive it.
                this.activity.proceed(view);
                return;
            case 2:
                this.activity.submit(view);
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
