/*
 * Receives DataLogIN replies for two screens and casts target according to kind. In every path it
 * first hides that screen's progress view, then either moves on or shows the server's message.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.NewPassActivity;
import com.lanvevia.app.activityclass.OTPActivity;
import com.lanvevia.app.activityclass.RegistrationActivity;
import com.lanvevia.app.responseclass.DataLogIN;
import com.lanvevia.app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies of the account requests whose screens have no callback of their own. Kind 0: the OTP
 * request of RegistrationActivity; on success the code step (OTPActivity) opens for that number.
 * Kind 1: the password change of NewPassActivity; on success the screen closes. A "505" code ends
 * the session as the other callbacks do.
 */
public final class AccountReplyCallback implements Callback<DataLogIN> {
    public final int kind;
    public final Object target;

    public AccountReplyCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Call<DataLogIN> call, Response<DataLogIN> response) {
        // Only kind 0 is the registration screen. Any other kind is treated as NewPassActivity.
        switch (kind) {
            case 0: {
                RegistrationActivity activity = (RegistrationActivity) target;
                activity.loadingView.setVisibility(View.GONE);
                DataLogIN reply = response.body();
                // A non-2xx status and an empty body both count as a server error. The body is
                // checked for null before any of its fields are read.
                if (!response.isSuccessful() || reply == null) {
                    Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The status is compared ignoring case. Any other status, for example "failed",
                // shows the reply's message and keeps the screen open.
                if (!"success".equalsIgnoreCase(reply.getStatus())) {
                    Toast.makeText(activity, reply.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // RegistrationActivity is not finished, so back from the code step returns to it.
                Intent intent = new Intent(activity, OTPActivity.class);
                // The number comes from the screen's pendingPhone, not from the reply, so it must
                // be set before the request is sent.
                intent.putExtra("phone", activity.pendingPhone);
                activity.startActivity(intent);
                return;
            }
            default: {
                NewPassActivity activity = (NewPassActivity) target;
                activity.progressBar.setVisibility(View.GONE);
                DataLogIN reply = response.body();
                if (!response.isSuccessful() || reply == null) {
                    Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message is shown before the code is checked, so both a "505" reply and a
                // success display it.
                Toast.makeText(activity, reply.getMessage(), Toast.LENGTH_SHORT).show();
                // The code is checked before the status, so "505" ends the session whatever status
                // accompanies it.
                if ("505".equalsIgnoreCase(reply.getCode())) {
                    AppUtils.clearSession(activity);
                    activity.startActivity(new Intent(activity, AuthActivity.class));
                    activity.finish();
                    return;
                }
                // Any status other than "success" leaves the screen open so the user can try
                // again.
                if ("success".equalsIgnoreCase(reply.getStatus())) {
                    activity.finish();
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Call<DataLogIN> call, Throwable t) {
        // A network or parse failure uses the same kind split as onResponse and shows the generic
        // error string rather than server_error.
        if (kind == 0) {
            RegistrationActivity activity = (RegistrationActivity) target;
            activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        } else {
            NewPassActivity activity = (NewPassActivity) target;
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
