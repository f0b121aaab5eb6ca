/*
 * Final step of the login flow, started by LoginCallback after the token is saved. The app-info
 * response is read and, only when it reports success, its fields are handed to AppUtils under
 * fixed keys. Both onResponse and onFailure then hide the OTP screen's progress bar and move to
 * the dashboard, so a failed or unsuccessful config request never keeps the user on the OTP
 * screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.OTPActivity;
import com.lanvevia.app.responseclass.DataApp;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the app config (marquee, contacts, banners), then opens DashboardActivity in either case.
 */
public final class AppInfoCallback implements Callback<DataApp> {
    public final OTPActivity activity;
    
    public AppInfoCallback(OTPActivity otpActivity) {
        activity = otpActivity;
    }
    
    @Override
    public final void onResponse(Call<DataApp> call, Response<DataApp> response) {
        if (response.isSuccessful() && response.body() != null) {
            DataApp dataApp = response.body();
            // Status is compared case-insensitively, and a null status counts as not successful,
            // so nothing is stored.
            if ("success".equalsIgnoreCase(dataApp.getStatus())) {
                AppUtils.putText(activity, "marTxt", dataApp.getData().getBanner_marquee());
                // Both phone numbers get the "+91" prefix; the channel link saved as phoneNumber2
                // is stored as received.
                AppUtils.putContact(activity, "phoneNumber1", "+91" + dataApp.getData().getContact_details().getMobile_no_1());
                AppUtils.putContact(activity, "phoneNumber2", dataApp.getData().getContact_details().getTelegram_channel_link());
                AppUtils.putContact(activity, "whtappNumber", "+91" + dataApp.getData().getContact_details().getWhatsapp_no());
                AppUtils.putBanner(activity, "posterImages1", dataApp.getData().getBanner_image().getBanner_img_1());
                AppUtils.putBanner(activity, "posterImages2", dataApp.getData().getBanner_image().getBanner_img_2());
                AppUtils.putBanner(activity, "posterImages3", dataApp.getData().getBanner_image().getBanner_img_3());
            }
        }
        activity.progressBar.setVisibility(View.GONE);
        Intent i = new Intent(activity, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK removes the OTP and earlier screens from the task, so Back from
        // the dashboard does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
        activity.finish();
    }
    
    @Override
    public final void onFailure(Call<DataApp> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Intent i = new Intent(activity, DashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
        activity.finish();
    }
}
