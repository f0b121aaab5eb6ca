/*
 * Prefills the withdraw screen's bank fields from the user's saved profile when the Retrofit reply
 * succeeds. The profile data is kept in activity.userData. Fields are filled only when a bank
 * account number is on file, and failed requests change nothing.
 */
package app.callbacks;

import android.text.TextUtils;

import com.lanvevia.app.activityclass.WithdrawNewActivity;
import com.lanvevia.app.responseclass.DataLogIN;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WithdrawDetailsCallback implements Callback {

    public final WithdrawNewActivity activity;

    public WithdrawDetailsCallback(WithdrawNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.raw().isSuccessful() && response.body() != null) {
            DataLogIN reply = (DataLogIN) response.body();

            // Status is matched ignoring case.
            if (reply.getStatus().equalsIgnoreCase("success")) {
                activity.userData = reply.getData();
                // An empty or missing account number leaves all four bank inputs as they were,
                // even if a bank name is stored.
                if (!TextUtils.isEmpty(activity.userData.getBank_account_no())) {
                    activity.bankNameInput.setText(activity.userData.getBank_name());
                    activity.accountHolderInput.setText(activity.userData.getAccount_holder_name());
                    activity.accountNumberInput.setText(activity.userData.getBank_account_no());
                    activity.ifscInput.setText(activity.userData.getIfsc_code());
                }
            }
        }
    }
}
