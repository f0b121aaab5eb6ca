/*
 * Handles the account status reply. It stops the refresh indicator, ends the session on code
 * "505", and on success saves live_user with AppUtils.putFlag and then calls updateUserStatus.
 * Saving comes before that call so the dashboard works from the new value.
 */
package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Customer_status reply: stores whether the account is live ("liveUser"), which updateUserStatus
 * turns into the visible toolbar entries. A "505" ends the session.
 */
public final class UserStatusCallback implements Callback<DataLogIN> {
    public final DashboardActivity activity;

    public UserStatusCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<DataLogIN> call, Response<DataLogIN> response) {
        DashboardActivity activity = this.activity;
        // checkUserStatusMethod turned the indicator on.
        activity.swipeRefreshLayout.setRefreshing(false);
        DataLogIN data = response.body();
        if (!response.isSuccessful() || data == null) {
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("505".equalsIgnoreCase(data.getCode())) {
            AppUtils.clearSession(activity);
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, AuthActivity.class));
            activity.finish();
            return;
        }
        // A non-success reply or missing data keeps the old flag, so the toolbar stays as it was.
        if ("success".equalsIgnoreCase(data.getStatus()) && data.getData() != null) {
            AppUtils.putFlag(activity, "liveUser", data.getData().isLive_user());
            activity.updateUserStatus();
        }
    }

    @Override
    public final void onFailure(Call<DataLogIN> call, Throwable t) {
        System.out.println("Customer_status Error " + t);
        // A network failure only stops the indicator; the saved flag is untouched.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
