/*
 * Stores the app-info reply for the PIN screen: the marquee text, contact values and three banner
 * images are saved through AppUtils. Other screens, such as ContactRulesLoader with phoneNumber2,
 * read those stored values later. The Callback is raw, so the body is cast to DataApp. The loading
 * view is hidden on every response and failure path.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.SPinActivity;
import com.lanvevia.app.responseclass.DataApp;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the app details response for SPinActivity. The progress bar is hidden on both the
 * failure path and the response path.
 */
public final class PinAppDetailsCallback implements Callback {
    /**
     * activity is used for views, strings and navigation, and context for toasts and AppUtils;
     * both are SPinActivity.
     */
    public final SPinActivity activity;
    public final SPinActivity context;

    public PinAppDetailsCallback(SPinActivity activity, SPinActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // On failure the loading view is hidden first and the generic error string is shown.
        // Nothing is stored.
        this.activity.loadingView.setVisibility(View.GONE);
        System.out.println("getAppDetails error " + th);
        Toast.makeText(this.context, this.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Only a 2xx reply reaches the body. That body must parse to a DataApp with code and
        // status set, because both are read directly.
        if (response.raw().isSuccessful()) {
            DataApp dataApp = (DataApp) response.body();
            // A "505" code shows the server message, opens AuthActivity and finishes this one.
            // There is no return, so the status check below still runs on the same body.
            if (dataApp.getCode().equalsIgnoreCase("505")) {
                AppUtils.clearSession(this.context);
                Toast.makeText(this.context, dataApp.getMessage(), Toast.LENGTH_SHORT).show();
                this.activity.startActivity(new Intent(this.context, AuthActivity.class));
                this.activity.finish();
            }
            // The status is compared with the success string resource rather than a literal, and
            // ignoring case.
            if (dataApp.getStatus().equalsIgnoreCase(this.activity.getString(R.string.success))) {
                AppUtils.putText(this.context, "marTxt", dataApp.getData().getBanner_marquee());
                // Both phone numbers get a "+91" prefix before they are stored. The Telegram link
                // and the email are stored exactly as received.
                AppUtils.putContact(this.context, "phoneNumber1", "+91" + dataApp.getData().getContact_details().getMobile_no_1());
                AppUtils.putContact(this.context, "phoneNumber2", dataApp.getData().getContact_details().getTelegram_channel_link());
                AppUtils.putContact(this.context, "whtappNumber", "+91" + dataApp.getData().getContact_details().getWhatsapp_no());
                AppUtils.putContact(this.context, "reachusEmail", dataApp.getData().getContact_details().getEmail_1());
                AppUtils.putBanner(this.context, "posterImages1", dataApp.getData().getBanner_image().getBanner_img_1());
                AppUtils.putBanner(this.context, "posterImages2", dataApp.getData().getBanner_image().getBanner_img_2());
                AppUtils.putBanner(this.context, "posterImages3", dataApp.getData().getBanner_image().getBanner_img_3());
            } else {
                // A non-success status shows the server's message and stores nothing, so earlier
                // stored values remain.
                Toast.makeText(this.context, dataApp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx reply shows server_error, whereas onFailure shows the error string.
            Toast.makeText(this.context, this.activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        // Hidden last, after any navigation, so every response path leaves the view gone.
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
