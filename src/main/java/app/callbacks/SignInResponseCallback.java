/*
 * Handles the app-info reply for SignInActivity. When the reply is a 2xx with a "success" status,
 * it stores the marquee text, three contact entries and three banner references through AppUtils.
 * In every case it hides the progress bar and replaces the task with DashboardActivity. A failed
 * call or an unusable reply leaves previously stored values untouched.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.activityclass.SignInActivity;
import com.lanvevia.app.responseclass.DataApp;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignInResponseCallback implements Callback {

    public final SignInActivity activity;

    public SignInResponseCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.raw().isSuccessful()) {
            DataApp data = (DataApp) response.body();
            // A null body or any other status skips storage but not the navigation below.
            if (data != null && "success".equalsIgnoreCase(data.getStatus())) {
                AppUtils.putText(activity, "marTxt", data.getData().getBanner_marquee());
                AppUtils.putContact(activity, "phoneNumber1", "+91"+data.getData().getContact_details().getMobile_no_1());
                AppUtils.putContact(activity, "phoneNumber2", data.getData().getContact_details().getTelegram_channel_link());
                // "+91" is prepended to the mobile and WhatsApp numbers only; the Telegram channel
                // link under phoneNumber2 is stored as received.
                AppUtils.putContact(activity, "whtappNumber", "+91"+data.getData().getContact_details().getWhatsapp_no());
                AppUtils.putBanner(activity, "posterImages1", data.getData().getBanner_image().getBanner_img_1());
                AppUtils.putBanner(activity, "posterImages2", data.getData().getBanner_image().getBanner_img_2());
                AppUtils.putBanner(activity, "posterImages3", data.getData().getBanner_image().getBanner_img_3());
            }
        }
        activity.progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(activity, DashboardActivity.class);
        // Clearing the task before the dashboard starts removes SignInActivity from the back
        // stack, and finish() closes it as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
