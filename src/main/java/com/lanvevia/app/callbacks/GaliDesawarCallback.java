/*
 * Handles the Gali/Desawar market list reply from Retrofit, which calls back on Android's main
 * thread, so views are touched directly. A failed or empty reply shows a toast. Code "505" clears
 * the stored session and sends the user to AuthActivity. A successful reply with a game list goes
 * to the first page of the dashboard's pager.
 */
package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataDesawarList;
import com.lanvevia.app.utils.AppUtils;

import app.home.ResultsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * GaliDesawarMethod reply: the markets go to the home page (dashboard page 0), which lists them
 * through GameListAdapter with GameActionHandler as the click listener. The page keeps the list
 * when its views do not exist yet.
 */
public final class GaliDesawarCallback implements Callback<DataDesawarList> {
    public final DashboardActivity activity;

    public GaliDesawarCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<DataDesawarList> call, Response<DataDesawarList> response) {
        DashboardActivity activity = this.activity;
        DataDesawarList data = response.body();
        if (!response.isSuccessful() || data == null) {
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
            return;
        }
        // The "505" check comes before the status check, so a session end is handled whatever the
        // status field says.
        if ("505".equalsIgnoreCase(data.getCode())) {
            AppUtils.clearSession(activity);
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, AuthActivity.class));
            activity.finish();
            return;
        }
        // An empty fragments list means the pager has no pages yet; the reply is then dropped
        // instead of reading index 0.
        if (!"success".equalsIgnoreCase(data.getStatus()) || data.getData() == null
                || data.getData().getGaliDesawarGame() == null || activity.pagerAdapter.fragments.isEmpty()) {
            return;
        }
        // Page 0 is the ResultsFragment the dashboard built.
        ResultsFragment home = (ResultsFragment) activity.pagerAdapter.fragments.get(0);
        // The list is passed as parsed, so an empty list still reaches the page.
        home.showGames(data.getData().getGaliDesawarGame());
    }

    @Override
    public final void onFailure(Call<DataDesawarList> call, Throwable t) {
        System.out.println("GaliDesawar Error " + t);
        // Unlike a "505" reply, a network failure leaves the session in place.
        Toast.makeText(activity, "Unable to load games", Toast.LENGTH_SHORT).show();
    }
}
