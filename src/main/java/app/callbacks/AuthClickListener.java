/*
 * Handles every tap on the sign-in screen, with the branch picked by the kind fixed at
 * construction. Each branch reads the inputs and saved state of the AuthActivity it holds. The
 * continue action works in two steps, with otpMode choosing between them: first it sends an OTP
 * for the typed number, then it verifies the typed code against the number kept in pendingPhone.
 * Before a request branch enqueues its Retrofit call, it shows the progress bar and disables the
 * control that started it. Each callback it enqueues is handed the same activity.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AuthActivity;

import api.ApiClient;
import app.core.SendOtpCallback;
import app.common.ActivityCallback;

/**
 * Kind 0 is the continue action. Kinds 1 and 2 both call openSupportChat, and any other kind
 * resends the OTP.
 */
public final class AuthClickListener implements View.OnClickListener {
    /**
     * Set once at construction and never changed, so one instance always takes the same branch.
     */
    public final int kind;
    public final AuthActivity activity;

    public AuthClickListener(AuthActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All branches read and write fields of this one activity, so they share its otpMode,
        // pendingPhone and input views.
        AuthActivity authActivity = this.activity;
        switch (this.kind) {
            case 0:
                // In OTP mode the number comes from pendingPhone, and the phone field is used only
                // when pendingPhone is empty. The number must be exactly ten ASCII digits, and the
                // OTP at least four characters.
                if (authActivity.otpMode) {
                    String otp;
                    // A null Editable counts as an empty code, so it fails the length check below
                    // instead of throwing.
                    if (authActivity.codeInput.getText() != null) {
                        otp = authActivity.codeInput.getText().toString().trim();
                    } else {
                        otp = "";
                    }
                    if (TextUtils.isEmpty(authActivity.pendingPhone)) {
                        String phone = "";
                        if (authActivity.phoneInput.getText() != null) {
                            phone = authActivity.phoneInput.getText().toString().trim();
                        }
                        // An empty phone field stores an empty string here, which the check below
                        // rejects with the invalid-number toast.
                        authActivity.pendingPhone = phone;
                    }
                    // The pattern allows only ten ASCII digits with nothing around them. A trimmed
                    // "98765 43210" fails on the space, and "+919876543210" fails on the plus sign
                    // and extra digits.
                    if (TextUtils.isEmpty(authActivity.pendingPhone) || !authActivity.pendingPhone.matches("^[0-9]{10}$")) {
                        // Cleared so the next tap rereads the phone field.
                        authActivity.pendingPhone = "";
                        Toast.makeText(authActivity, "Invalid mobile number", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(otp) || otp.length() < 4) {
                        Toast.makeText(authActivity, "Enter valid OTP", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabling continue stops a second tap from queuing another verify while
                        // this one is in flight.
                        authActivity.progressBar.setVisibility(View.VISIBLE);
                        authActivity.continueButton.setEnabled(false);
                        // AuthResponseCallback receives the verify result with the activity, so it
                        // can reach the same views and state.
                        ApiClient.getApi().verifyOtp(authActivity.pendingPhone, otp).enqueue(new AuthResponseCallback(authActivity));
                    }
                } else {
                    // First step, before any OTP exists: only the phone field is read, and
                    // pendingPhone is left as it is.
                    String phone;
                    if (authActivity.phoneInput.getText() != null) {
                        phone = authActivity.phoneInput.getText().toString().trim();
                    } else {
                        phone = "";
                    }
                    // An empty field and a badly formed number get different messages, and neither
                    // one touches the progress bar or the button.
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(authActivity, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!phone.matches("^[0-9]{10}$")) {
                        Toast.makeText(authActivity, "Enter valid 10 digit mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        authActivity.progressBar.setVisibility(View.VISIBLE);
                        authActivity.continueButton.setEnabled(false);
                        // The name is optional. A null field sends an empty string alongside the
                        // phone.
                        String name = "";
                        if (authActivity.nameInput.getText() != null) {
                            name = authActivity.nameInput.getText().toString().trim();
                        }
                        // The checked phone goes to SendOtpCallback along with the activity and
                        // the value 2.
                        ApiClient.getApi().sendOtp(phone, name).enqueue(new SendOtpCallback(authActivity, phone, 2));
                        return;
                    }
                }
                return;
            case 1:
                authActivity.openSupportChat();
                return;
            case 2:
                authActivity.openSupportChat();
                return;
            default:
                // Resend needs a number that was already saved in pendingPhone. The resend text
                // stays disabled while the request is queued.
                if (TextUtils.isEmpty(authActivity.pendingPhone)) {
                    Toast.makeText(authActivity, "Mobile number not found", Toast.LENGTH_SHORT).show();
                } else {
                    authActivity.progressBar.setVisibility(View.VISIBLE);
                    authActivity.resendText.setEnabled(false);
                    // Only the resend text is disabled here. The continue button keeps its current
                    // state.
                    ApiClient.getApi().resendOtp(authActivity.pendingPhone).enqueue(new ActivityCallback(authActivity, 3));
                }
                return;
        }
    }
}
