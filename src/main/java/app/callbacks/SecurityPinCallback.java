/*
 * Retrofit callback for security PIN verification. On a success status it saves the sign-in token,
 * marks the user signed in and schedules BannerSlideTask mode 3 two seconds later. Any other
 * status is treated as a wrong PIN: it clears the four dots, vibrates and shakes the PIN row. A
 * "505" code ends the session and goes to AuthActivity. Both fields are SPinActivity instances:
 * context supplies strings and views, and activity is the Context for toasts, prefs and intents.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.SPinActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SecurityPinCallback implements Callback {

    public final SPinActivity context;
    public final SPinActivity activity;

    public SecurityPinCallback(SPinActivity context, SPinActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // A failed call logs the throwable, toasts the generic error text, then hides the loader.
        System.out.println("security pin Error " + error);
        Toast.makeText(this.activity, this.context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        this.context.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SPinActivity activity = this.activity;
        SPinActivity context = this.context;
        if (response.raw().isSuccessful()) {
            DataLogIN dataLogIN = (DataLogIN) response.body();
            // Code "505" opens AuthActivity and returns, so the finished screen skips the status
            // check below.
            if (dataLogIN.getCode().equalsIgnoreCase("505")) {
                AppUtils.clearSession(activity);
                Toast.makeText(activity, dataLogIN.getMessage(), Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(activity, AuthActivity.class));
                context.finish();
                return;
            }
            // This status match is case-sensitive, unlike the one in AppDetailsCallback.
            if (dataLogIN.getStatus().equals(context.getString(R.string.success))) {
                // The token is stored before the signed-in flag is set.
                AppUtils.setSignInToken(activity, dataLogIN.getData().getToken());
                AppUtils.setSignedIn(activity, true);
                context.loadingView.setVisibility(View.VISIBLE);
                // BannerSlideTask mode 3 runs 2000 ms later on this thread's looper.
                // It hides the loading view, which stays shown until then.
                new Handler().postDelayed(new BannerSlideTask(3, this, activity), 2000L);
                return;
            } else {
                // All four dots are unchecked, so the user re-enters the PIN from the first digit.
                context.pinDot1.setChecked(false);
                context.pinDot2.setChecked(false);
                context.pinDot3.setChecked(false);
                context.pinDot4.setChecked(false);
                // A single 500 ms vibration.
                context.vibrator.vibrate(500L);
                // The animation is loaded again on every failure and kept in the activity's field
                // before it starts on the PIN container.
                context.shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                context.pinContainer.startAnimation(context.shakeAnimation);
            }
            // This line is reached only on the wrong-PIN path, since the success path returned
            // with the loader still shown.
            context.loadingView.setVisibility(View.GONE);
            return;
        }
        // A non-2xx response shows the generic error toast and hides the loading view.
        Toast.makeText(activity, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        context.loadingView.setVisibility(View.GONE);
    }
}
