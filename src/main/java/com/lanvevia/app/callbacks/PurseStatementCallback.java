/*
 * Refreshes the displayed wallet balance from the statement reply. It stops the pull-to-refresh
 * indicator first, on both success and failure, and ends the session on code "505". On success it
 * writes "₹" plus the balance to the dashboard's amountView, then copies that text to
 * WalletFragment.balanceText when the wallet page has its views.
 */
package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataWalletHistory;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * purseStatement reply: the wallet balance goes to the drawer's amount line. context drives the
 * refresh indicator and navigation; screen is used for toasts.
 */
public final class PurseStatementCallback implements Callback<DataWalletHistory> {
    public final DashboardActivity context, screen;

    public PurseStatementCallback(DashboardActivity context, DashboardActivity screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public final void onResponse(Call<DataWalletHistory> call, Response<DataWalletHistory> response) {
        DashboardActivity context = this.context;
        // Stopped before any check, so an error reply never leaves the indicator spinning.
        context.swipeRefreshLayout.setRefreshing(false);
        DataWalletHistory data = response.body();
        if (!response.isSuccessful() || data == null) {
            Toast.makeText(screen, "Server error", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("505".equalsIgnoreCase(data.getCode())) {
            AppUtils.clearSession(screen);
            Toast.makeText(screen, data.getMessage(), Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(screen, AuthActivity.class));
            context.finish();
            return;
        }
        // Only a successful reply with a non-null balance changes the text; any other reply keeps
        // the old balance.
        if ("success".equalsIgnoreCase(data.getStatus()) && data.getData() != null && data.getData().getWallet_balance() != null) {
            context.amountView.setText("₹" + data.getData().getWallet_balance());
            // The wallet page shows the same balance once it has made its views.
            if (com.lanvevia.app.home.WalletFragment.balanceText != null) {
                // Copying amountView's text keeps both labels identical, prefix included; for
                // example, a balance of "250" shows as ₹250 on both.
                com.lanvevia.app.home.WalletFragment.balanceText.setText(context.amountView.getText());
            }
        }
    }

    @Override
    public final void onFailure(Call<DataWalletHistory> call, Throwable t) {
        System.out.println("purseStatement Error " + t);
        // A network failure leaves the balance text as it was.
        context.swipeRefreshLayout.setRefreshing(false);
    }
}
