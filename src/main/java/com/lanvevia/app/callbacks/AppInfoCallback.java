/*
 * Handles the dashboard's app-info reply in three steps. A failed or empty reply is dropped, code
 * "505" signs the user out, and otherwise the data block is copied into preferences through
 * AppUtils.putText, putContact and putBanner. Nothing here touches the dashboard's views; screens
 * that read these keys see the new values when they next read them.
 */
package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataApp;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App-info reply on the dashboard (fetchAppInfo). It stores the same keys as the sign-in screens'
 * callbacks and, besides, the settings other screens read from the "appName" preferences: the
 * share text (share menu), deposit and withdrawal limits and hours (contact, withdraw screens) and
 * the bid limits ActionClickListener parses. The dashboard stays open.
 */
public final class AppInfoCallback implements Callback<DataApp> {
    public final DashboardActivity activity;

    public AppInfoCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<DataApp> call, Response<DataApp> response) {
        DashboardActivity activity = this.activity;
        DataApp dataApp = response.body();
        // A non-2xx reply or an empty body changes nothing, and the values stored earlier stay.
        if (!response.isSuccessful() || dataApp == null) {
            return;
        }
        // Session expired: cleared and back to sign-in, as in the other dashboard callbacks.
        if ("505".equalsIgnoreCase(dataApp.getCode())) {
            AppUtils.clearSession(activity);
            Toast.makeText(activity, dataApp.getMessage(), Toast.LENGTH_SHORT).show();
            // The session is cleared before sign-in opens, and the dashboard is finished so back
            // does not return to it.
            activity.startActivity(new Intent(activity, AuthActivity.class));
            activity.finish();
            return;
        }
        // status must be "success" in any case; a successful reply without a data block also
        // stores nothing.
        if (!"success".equalsIgnoreCase(dataApp.getStatus()) || dataApp.getData() == null) {
            return;
        }
        DataApp.Data data = dataApp.getData();
        AppUtils.putText(activity, "marTxt", data.getBanner_marquee());
        // Each nested block is checked for null on its own, so a reply without contacts still
        // stores banners and limits.
        if (data.getContact_details() != null) {
            // Same keys and "+91" prefixes as app.callbacks.AppInfoCallback.
            AppUtils.putContact(activity, "phoneNumber1", "+91" + data.getContact_details().getMobile_no_1());
            AppUtils.putContact(activity, "phoneNumber2", data.getContact_details().getTelegram_channel_link());
            // No number from the server stays empty, so Contact Us does not dial "+91" alone.
            String whatsapp = data.getContact_details().getWhatsapp_no();
            // Example: whatsapp_no "9876543210" is stored as "+919876543210", while null or "" is
            // stored as "".
            AppUtils.putContact(activity, "whtappNumber", whatsapp == null || whatsapp.isEmpty() ? "" : "+91" + whatsapp);
        }
        if (data.getBanner_image() != null) {
            AppUtils.putBanner(activity, "posterImages1", data.getBanner_image().getBanner_img_1());
            AppUtils.putBanner(activity, "posterImages2", data.getBanner_image().getBanner_img_2());
            AppUtils.putBanner(activity, "posterImages3", data.getBanner_image().getBanner_img_3());
        }
        // These keys are written whether or not the nested blocks above were present.
        AppUtils.putContact(activity, "share_message", data.getShare_message());
        AppUtils.putContact(activity, "minAddamountPoints", data.getMin_deposit());
        AppUtils.putContact(activity, "minextractcoins", data.getMin_withdraw());
        AppUtils.putContact(activity, "maxextractcoins", data.getMax_withdraw());
        AppUtils.putContact(activity, "withdraw_open_time", data.getWithdraw_open_time());
        AppUtils.putContact(activity, "withdraw_close_time", data.getWithdraw_close_time());
        // Integer text: the bid screens parse these five with Integer.parseInt.
        AppUtils.putContact(activity, "minoffersumAmount", data.getMin_bid());
        AppUtils.putContact(activity, "maxoffersumAmount", data.getMax_bid());
        AppUtils.putContact(activity, "before_timebid", data.getBefore_time_bid());
        AppUtils.putContact(activity, "before_min", data.getBefore_min());
        AppUtils.putContact(activity, "before_max", data.getBefore_max());
    }

    @Override
    public final void onFailure(Call<DataApp> call, Throwable t) {
        // The stored values of an earlier reply stay in use.
        System.out.println("getAppInfo Error " + t);
    }
}
