/*
 * Handles the reply to the phone-step OTP request for AuthActivity, carrying the number that was
 * sent. Both outcomes first release the waiting UI. Only a success status stores the number,
 * switches the screen to code entry and restarts the resend countdown. The server's message is
 * shown for any parsed reply.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.responseclass.DataLogIN;

import app.callbacks.MultiCountDownTimer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of sendOtp (AuthClickListener 0, phone step). On success the screen switches to the code
 * step for this phone and the 30 s resend wait starts; in every case the bar hides and Continue
 * works again.
 */
public final class SendOtpCallback implements Callback<DataLogIN> {
    public final AuthActivity activity;
    /**
     * The number as it was sent, so a later edit of the input field can't change which number the
     * code step uses.
     */
    public final String phone;
    public final int kind;

    public SendOtpCallback(AuthActivity activity, String phone, int kind) {
        this.activity = activity;
        this.phone = phone;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<DataLogIN> call, Response<DataLogIN> response) {
        AuthActivity activity = this.activity;
        // These are released first, so each early return below leaves Continue usable.
        activity.progressBar.setVisibility(View.GONE);
        activity.continueButton.setEnabled(true);
        DataLogIN data = response.body();
        // A non-2xx reply and an empty body get the same toast and leave the screen on the phone
        // step.
        if (!response.isSuccessful() || data == null) {
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("success".equalsIgnoreCase(data.getStatus())) {
            // verifyOtp and resendOtp read the number from pendingPhone.
            activity.pendingPhone = phone;
            activity.setOtpMode(true);
            // The resend text stays off until the timer's finish enables it.
            activity.resendText.setEnabled(false);
            // Any running timer is cancelled first, so two countdowns never race to enable the
            // resend text.
            if (activity.countDownTimer != null) activity.countDownTimer.cancel();
            activity.countDownTimer = new MultiCountDownTimer(activity);
            activity.countDownTimer.start();
        }
        // This is shown for failures too, so the server's reason reaches the user.
        if (data.getMessage() != null) {
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<DataLogIN> call, Throwable t) {
        System.out.println("sendOtp Error " + t);
        // On a transport failure the screen stays on the phone step, ready for another try.
        activity.progressBar.setVisibility(View.GONE);
        activity.continueButton.setEnabled(true);
        Toast.makeText(activity, "Unable to send OTP", Toast.LENGTH_SHORT).show();
    }
}
