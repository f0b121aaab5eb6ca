/*
 * Retrofit callback for the app-details request made from the registration screen. On a success
 * status it stores the marquee text, contact numbers, links and three banner image URLs through
 * AppUtils under fixed keys that other screens read. A code of "505" clears the session and opens
 * AuthActivity. Both fields are RegistrationActivity instances: context supplies strings and the
 * loading view, and activity is used for toasts, prefs and intents.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.RegistrationActivity;
import com.lanvevia.app.responseclass.DataApp;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppDetailsCallback implements Callback {

    public final RegistrationActivity context;
    public final RegistrationActivity activity;

    public AppDetailsCallback(RegistrationActivity context, RegistrationActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // A network or conversion failure hides the loading view first, then logs and toasts the
        // generic error text.
        this.context.loadingView.setVisibility(View.GONE);
        System.out.println("getAppDetails error " + error);
        Toast.makeText(this.activity, this.context.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        RegistrationActivity activity = this.activity;
        RegistrationActivity context = this.context;
        // isSuccessful on the raw response means a 2xx status; any other status only toasts the
        // server error before the loader is hidden.
        if (response.raw().isSuccessful()) {
            DataApp dataApp = (DataApp) response.body();
            // This branch does not return, so the status check below still runs after finish() has
            // been called.
            if (dataApp.getCode().equalsIgnoreCase("505")) {
                AppUtils.clearSession(activity);
                Toast.makeText(activity, dataApp.getMessage(), Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(activity, AuthActivity.class));
                context.finish();
            }
            // Status is matched ignoring case against the text of the R.string.success resource.
            if (dataApp.getStatus().equalsIgnoreCase(context.getString(R.string.success))) {
                AppUtils.putText(activity, "marTxt", dataApp.getData().getBanner_marquee());
                // The mobile and WhatsApp numbers get "+91" prepended. The telegram link and email
                // are stored unchanged.
                AppUtils.putContact(activity, "phoneNumber1", "+91" + dataApp.getData().getContact_details().getMobile_no_1());
                AppUtils.putContact(activity, "phoneNumber2", dataApp.getData().getContact_details().getTelegram_channel_link());
                AppUtils.putContact(activity, "whtappNumber", "+91" + dataApp.getData().getContact_details().getWhatsapp_no());
                AppUtils.putContact(activity, "reachusEmail", dataApp.getData().getContact_details().getEmail_1());
                // Banner URLs go into three fixed keys, one per slot.
                AppUtils.putBanner(activity, "posterImages1", dataApp.getData().getBanner_image().getBanner_img_1());
                AppUtils.putBanner(activity, "posterImages2", dataApp.getData().getBanner_image().getBanner_img_2());
                AppUtils.putBanner(activity, "posterImages3", dataApp.getData().getBanner_image().getBanner_img_3());
            } else {
                Toast.makeText(activity, dataApp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        // Runs at the end of every onResponse path, including the "505" one.
        context.loadingView.setVisibility(View.GONE);
    }
}
