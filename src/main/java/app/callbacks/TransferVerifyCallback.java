/*
 * Handles the reply to a receiver-verification request on TCoinActivity. A "success" status
 * reveals the amount input, transfer button and receiver name while hiding the verify button. Code
 * "505" clears the session and opens AuthActivity. Every outcome hides the progress bar and shows
 * a toast. screen and activityContext are both TCoinActivity references, used interchangeably for
 * toasts, strings and navigation.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.TCoinActivity;
import com.lanvevia.app.responseclass.DataVerifyTransferCoin;
import com.lanvevia.app.utils.AppUtils;

import app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransferVerifyCallback implements Callback {

    public final TCoinActivity screen;
    public final TCoinActivity activityContext;

    public TransferVerifyCallback(TCoinActivity screen, TCoinActivity activityContext) {
        this.screen = screen;
        this.activityContext = activityContext;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.printError("transferVerify Error ", t, System.out);
        // On failure the verify button stays visible and no field is revealed, so the user can
        // simply verify again.
        String errorMsg = screen.getString(R.string.error);
        Toast.makeText(activityContext, errorMsg, Toast.LENGTH_SHORT).show();
        screen.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.raw().isSuccessful()) {
            DataVerifyTransferCoin data = (DataVerifyTransferCoin) response.body();
            // On code "505" this clears the session and opens AuthActivity. The status check and message
            // toast below still run afterwards.
            if (data.getCode().equalsIgnoreCase("505")) {
                AppUtils.clearSession(activityContext);
                Toast.makeText(activityContext, data.getMessage(), Toast.LENGTH_SHORT).show();
                screen.startActivity(new Intent(activityContext, AuthActivity.class));
                screen.finish();
            }
            // The status is compared with the R.string.success resource, ignoring case, rather
            // than with a literal.
            if (data.getStatus().equalsIgnoreCase(screen.getString(R.string.success))) {
                screen.amountLabel.setVisibility(View.VISIBLE);
                screen.amountInput.setVisibility(View.VISIBLE);
                screen.transferButton.setVisibility(View.VISIBLE);
                screen.verifyButton.setVisibility(View.GONE);
                screen.receiverNameText.setText(data.getData().getName());
                screen.receiverNameText.setVisibility(View.VISIBLE);
                // Focus moves to the amount field so the user can type the amount right after the
                // name appears.
                screen.amountInput.requestFocus();
            }
            Toast.makeText(screen, data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            String serverError = screen.getString(R.string.server_error);
            Toast.makeText(activityContext, serverError, Toast.LENGTH_SHORT).show();
        }
        // This runs after both branches, so a completed call never leaves the progress bar
        // showing.
        screen.progressBar.setVisibility(View.GONE);
    }
}
