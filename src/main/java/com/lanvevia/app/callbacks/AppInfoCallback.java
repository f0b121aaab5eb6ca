package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataApp;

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
        if (!response.isSuccessful() || dataApp == null) {
            return;
        }
        // Session expired: cleared and back to sign-in, as in the other dashboard callbacks.
        if ("505".equalsIgnoreCase(dataApp.getCode())) {
            com.bumptech.glide.f_2.B(activity);
            Toast.makeText(activity, dataApp.getMessage(), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, AuthActivity.class));
            activity.finish();
            return;
        }
        if (!"success".equalsIgnoreCase(dataApp.getStatus()) || dataApp.getData() == null) {
            return;
        }
        DataApp.Data data = dataApp.getData();
        com.bumptech.glide.f_2.H(activity, "marTxt", data.getBanner_marquee());
        if (data.getContact_details() != null) {
            // Same keys and "+91" prefixes as app.callbacks.AppInfoCallback.
            com.bumptech.glide.f_2.C(activity, "phoneNumber1", "+91" + data.getContact_details().getMobile_no_1());
            com.bumptech.glide.f_2.C(activity, "phoneNumber2", data.getContact_details().getTelegram_channel_link());
            // No number from the server stays empty, so Contact Us does not dial "+91" alone.
            String whatsapp = data.getContact_details().getWhatsapp_no();
            com.bumptech.glide.f_2.C(activity, "whtappNumber", whatsapp == null || whatsapp.isEmpty() ? "" : "+91" + whatsapp);
        }
        if (data.getBanner_image() != null) {
            com.bumptech.glide.f_2.G(activity, "posterImages1", data.getBanner_image().getBanner_img_1());
            com.bumptech.glide.f_2.G(activity, "posterImages2", data.getBanner_image().getBanner_img_2());
            com.bumptech.glide.f_2.G(activity, "posterImages3", data.getBanner_image().getBanner_img_3());
        }
        com.bumptech.glide.f_2.C(activity, "share_message", data.getShare_message());
        com.bumptech.glide.f_2.C(activity, "minAddamountPoints", data.getMin_deposit());
        com.bumptech.glide.f_2.C(activity, "minextractcoins", data.getMin_withdraw());
        com.bumptech.glide.f_2.C(activity, "maxextractcoins", data.getMax_withdraw());
        com.bumptech.glide.f_2.C(activity, "withdraw_open_time", data.getWithdraw_open_time());
        com.bumptech.glide.f_2.C(activity, "withdraw_close_time", data.getWithdraw_close_time());
        // Integer text: the bid screens parse these five with Integer.parseInt.
        com.bumptech.glide.f_2.C(activity, "minoffersumAmount", data.getMin_bid());
        com.bumptech.glide.f_2.C(activity, "maxoffersumAmount", data.getMax_bid());
        com.bumptech.glide.f_2.C(activity, "before_timebid", data.getBefore_time_bid());
        com.bumptech.glide.f_2.C(activity, "before_min", data.getBefore_min());
        com.bumptech.glide.f_2.C(activity, "before_max", data.getBefore_max());
    }

    @Override
    public final void onFailure(Call<DataApp> call, Throwable t) {
        // The stored values of an earlier reply stay in use.
        System.out.println("getAppInfo Error " + t);
    }
}
