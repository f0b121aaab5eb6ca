/*
 * Retrofit callback for the sign-up request made from the sign-in screen. A successful reply with
 * status "success" stores the token and the signed-in flag, then chains an app-info request
 * handled by SignInResponseCallback while the progress bar stays visible. A network failure, a
 * non-2xx HTTP response or any other status shows a toast and hides the progress bar.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.SignInActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import app.util.Logger;

public final class SignUpCallback implements Callback {
    public final SignInActivity activity;

    public SignUpCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        SignInActivity signInActivity = this.activity;
        // A transport failure, such as no connection, shows the generic error string. The
        // exception is printed through Logger to standard output.
        Toast.makeText(signInActivity.getApplicationContext(), signInActivity.getString(R.string.error), Toast.LENGTH_LONG).show();
        Logger.printError("getSignUp OnFailure ", th, System.out);
        signInActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A non-2xx HTTP code shows the server-error text and falls through to hide the progress
        // bar.
        if (!response.raw().isSuccessful()) {
            SignInActivity signInActivity = this.activity;
            Toast.makeText(signInActivity, signInActivity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        } else {
            DataLogIN dataLogIN = (DataLogIN) response.body();
            // The match is exact and case-sensitive, so "Success" counts as a failure and the
            // server's message is shown instead.
            if (dataLogIN.getStatus().equals("success")) {
                // The token and the signed-in flag are saved before the app-info request is
                // queued.
                AppUtils.setSignInToken(this.activity, dataLogIN.getData().getToken());
                AppUtils.setSignedIn(this.activity, true);
                this.activity.progressBar.setVisibility(View.VISIBLE);
                // SignInResponseCallback hides the progress bar when that request ends.
                ApiClient.getApi().getAppInfo("").enqueue(new SignInResponseCallback(this.activity));
                // Returning here skips the final hide, so the progress bar stays visible while the
                // chained request runs.
                return;
            } else {
                Toast.makeText(this.activity, dataLogIN.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after a non-2xx response or a status other than "success".
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
