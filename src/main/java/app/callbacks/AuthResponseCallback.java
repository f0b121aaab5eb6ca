/*
 * Handles the login reply for AuthActivity. On a "success" status it stores the sign-in token and
 * marks the user signed in, then chains a getAppInfo request whose reply AuthAppInfoCallback
 * handles, keeping the progress bar visible across both calls. Any other outcome hides the
 * progress bar and shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthResponseCallback implements Callback {

    public final AuthActivity activity;

    public AuthResponseCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.continueButton.setEnabled(true);
        Toast.makeText(activity, "API Failure", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The button is re-enabled on every outcome so the user can retry; onFailure does the
        // same.
        activity.continueButton.setEnabled(true);
        if (response.raw().isSuccessful() && response.body() != null) {
            DataLogIN data = (DataLogIN) response.body();
            if ("success".equalsIgnoreCase(data.getStatus())) {
                // Token and signed-in flag are saved before the app-info call, so they persist
                // even if that call fails, and AuthAppInfoCallback still opens the dashboard in
                // that case.
                AppUtils.setSignInToken(activity, data.getData().getToken());
                AppUtils.setSignedIn(activity, true);
                activity.progressBar.setVisibility(View.VISIBLE);
                ApiClient.getService().getAppInfo("").enqueue(new AuthAppInfoCallback(activity));
            } else {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
        }
    }
}
