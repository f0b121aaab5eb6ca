/*
 * Handles the user profile reply. It hides the dashboard's progress bar whatever the outcome and
 * ends the session on code "505". On success it stores the name and mobile through
 * AppUtils.putContact before writing them to the drawer header. The balance label changes only
 * when the reply carries a balance, so a reply without one keeps the last value.
 */
package com.lanvevia.app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * GetUserInfo reply: name, phone and balance in the drawer header. Name and phone are also stored
 * ("userName", "phoneNumber"), which the dashboard shows at start, the change-password screen
 * takes and the payment order sends. context drives the views; screen is used for toasts.
 */
public final class UserInfoCallback implements Callback<DataLogIN> {
    public final DashboardActivity context, screen;

    public UserInfoCallback(DashboardActivity context, DashboardActivity screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public final void onResponse(Call<DataLogIN> call, Response<DataLogIN> response) {
        DashboardActivity context = this.context;
        // Hidden first, so every return below, including the error toast and the session end,
        // leaves no spinner.
        context.progressBar.setVisibility(View.GONE);
        DataLogIN data = response.body();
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
        if (!"success".equalsIgnoreCase(data.getStatus()) || data.getData() == null) {
            return;
        }
        DataLogIN.Data user = data.getData();
        // Name and mobile are stored as given, without a null check, so the stored values follow
        // the server's reply exactly.
        AppUtils.putContact(screen, "userName", user.getName());
        AppUtils.putContact(screen, "phoneNumber", user.getMobile());
        context.userNameView.setText(user.getName());
        // Same "+91-" form as onCreate shows from the stored number.
        context.phoneView.setText("+91" + "-" + user.getMobile());
        if (user.getWallet_balance() != null) {
            // For example, a balance of "1200" shows as ₹1200, the same form
            // PurseStatementCallback writes.
            context.amountView.setText("₹" + user.getWallet_balance());
        }
    }

    @Override
    public final void onFailure(Call<DataLogIN> call, Throwable t) {
        System.out.println("GetUserInfo Error " + t);
        // A failed request leaves the header showing what it had.
        context.progressBar.setVisibility(View.GONE);
    }
}
