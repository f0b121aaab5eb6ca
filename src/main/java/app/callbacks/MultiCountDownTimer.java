/*
 * Drives three countdown displays with one CountDownTimer subclass chosen by mode. Mode 0 is the
 * 30-second OTP resend wait on AuthActivity. Mode 1 writes an hours-minutes-seconds clock to two
 * DishawarappActivity labels. Any other mode writes to a GameViewHolder's timeout label. Each mode
 * ticks once per second, and onFinish swaps the countdown for a fixed message. The single-argument
 * constructor always yields mode 0.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DishawarappActivity;

import app.renteno.GameViewHolder;

public final class MultiCountDownTimer extends CountDownTimer {

    public final int mode;
    public final Object target;

    // Constructor specifically for AuthActivity OTP Timer
    public MultiCountDownTimer(AuthActivity activity) {
        super(30000, 1000);
        this.mode = 0;
        this.target = activity;
    }

    // Generic constructor for other modes (DishawarappActivity, GameViewHolder)
    public MultiCountDownTimer(Object target, long millisInFuture, int mode) {
        // The tick interval is fixed at one second for every mode; only the total duration varies.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: // OTP Timer
                // Integer division truncates, so with 29,600 ms left the label reads 29s.
                long seconds = millisUntilFinished / 1000;
                AuthActivity authActivity = (AuthActivity) target;
                authActivity.resendText.setText("Resend OTP in " + seconds + "s");
                authActivity.resendText.setAlpha(0.5f);
                break;

            case 1: // DishawarappActivity Timer
                long sec = millisUntilFinished / 1000;
                // Example: 3,725,000 ms gives 3725 s, which splits into 1 hour, 2 minutes and 5
                // seconds and prints as 01:02:05.
                long hours = sec / 3600;
                long minutes = (sec % 3600) / 60;
                long secs = sec % 60;

                String timeFormatted = String.format("मोटी जोडी लास्ट टाइम : %02d:%02d:%02d", hours, minutes, secs);
                DishawarappActivity dashboard = (DishawarappActivity) target;
                dashboard.timerText.setText(timeFormatted);
                dashboard.secondTimerText.setText(timeFormatted);
                break;

            default: // GameViewHolder Timer
                long currentSec = millisUntilFinished / 1000;
                long h = currentSec / 3600;
                long m = (currentSec % 3600) / 60;
                long s = currentSec % 60;

                GameViewHolder holder = (GameViewHolder) target;
                // Values are unpadded, so 3725 seconds reads "1h 2m 5sec left".
                String remainingTime = h + "h " + m + "m " + s + "sec left";
                holder.timeOutLabel.setText(remainingTime);
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0: // OTP Timer -> Timer Finished
                AuthActivity authActivity = (AuthActivity) target;
                authActivity.resendText.setText("Resend OTP");
                // onTick only dims the text; this is the one place in the timer that enables it
                // and restores full opacity.
                authActivity.resendText.setEnabled(true);
                authActivity.resendText.setAlpha(1f);
                break;

            case 1: // DishawarappActivity Timer -> Finished
                DishawarappActivity dashboard = (DishawarappActivity) target;
                dashboard.timerText.setText("Before Limit Active");
                dashboard.secondTimerText.setText("Before Limit Active");
                break;

            default: // GameViewHolder -> Finished
                GameViewHolder holder = (GameViewHolder) target;
                holder.timeOutLabel.setText("Time Out");
                break;
        }
    }
}
