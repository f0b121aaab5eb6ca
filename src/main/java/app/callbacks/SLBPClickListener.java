package app.callbacks;

import android.view.View;

import com.lanvevia.app.activityclass.SLBPActivity;

/**
 * Mode 0 forwards the click to proceed. Any other mode acts as back.
 */
public final class SLBPClickListener implements View.OnClickListener {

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
                this.activity.proceed(view);
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
