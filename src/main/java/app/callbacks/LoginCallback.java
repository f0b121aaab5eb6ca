/*
 * First Retrofit callback of the OTP login. A successful status saves the token and the signed-in
 * flag, then chains straight into the app-info request with AppInfoCallback, which leaves the
 * screen. Every other outcome stays on the OTP screen, hides the progress bar and shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.OTPActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the login response and, on success, requests the app info.
 */
public final class LoginCallback implements Callback<DataLogIN> {
    public final OTPActivity activity;
    
    public LoginCallback(OTPActivity otpActivity) {
        activity = otpActivity;
    }
    
    @Override
    public final void onResponse(Call<DataLogIN> call, Response<DataLogIN> response) {
        if (response.isSuccessful() && response.body() != null) {
            DataLogIN logData = response.body();
            if ("success".equalsIgnoreCase(logData.getStatus())) {
                AppUtils.setSignInToken(activity, logData.getData().getToken());
                AppUtils.setSignedIn(activity, true);
                // The bar stays visible across the second request; AppInfoCallback hides it.
                activity.progressBar.setVisibility(View.VISIBLE);
                api.ApiClient.getService()
                        .getAppInfo("")
                        .enqueue(new AppInfoCallback(activity));
                // Returning here keeps the bar from being hidden below while app info loads.
                return;
            }
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, logData.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public final void onFailure(Call<DataLogIN> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "API Failure", Toast.LENGTH_SHORT).show();
    }
}
