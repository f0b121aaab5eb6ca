/*
 * Routes taps on the account screens to one action chosen by kind, and routes edits of the PIN
 * field to SPinActivity. One object serves as both click listener and TextWatcher. Which role
 * applies depends on where it is registered, but both roles cast the same target field.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvevia.app.activityclass.AuthActivity;
import com.lanvevia.app.activityclass.NewPassActivity;
import com.lanvevia.app.activityclass.NotificationPermissionActivity;
import com.lanvevia.app.activityclass.OTPActivity;
import com.lanvevia.app.activityclass.RegistrationActivity;
import com.lanvevia.app.activityclass.SPinActivity;
import com.lanvevia.app.activityclass.SignInActivity;
import com.lanvevia.app.activityclass.WelcomeActivity;

/**
 * One listener for the sign-in and account screens. The kind picks the branch and fixes the type
 * target is cast to: 0 to 2 are the welcome buttons (phone + OTP login, password sign-in,
 * registration), 3 registers, 4 checks the OTP, 5 signs in, 6 changes the password, 7 asks for the
 * notification permission, and any other kind is a screen's back arrow. As a TextWatcher it serves
 * the PIN field of SPinActivity, whose dots follow every edit.
 */
public final class AccountClickListener implements View.OnClickListener, TextWatcher {
    /**
     * kind is fixed at construction. If it does not match target's real type, the cast throws
     * ClassCastException on the first tap rather than here.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched pair only fails when onClick or afterTextChanged
     * runs.
     */
    public AccountClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The welcome kinds start the next screen without finishing WelcomeActivity, so
                // back returns to it.
                WelcomeActivity activity = (WelcomeActivity) target;
                activity.startActivity(new Intent(activity, AuthActivity.class));
                return;
            }
            case 1: {
                WelcomeActivity activity = (WelcomeActivity) target;
                activity.startActivity(new Intent(activity, SignInActivity.class));
                return;
            }
            case 2: {
                WelcomeActivity activity = (WelcomeActivity) target;
                activity.startActivity(new Intent(activity, RegistrationActivity.class));
                return;
            }
            case 3:
                ((RegistrationActivity) target).register();
                return;
            case 4:
                ((OTPActivity) target).verifyOtp();
                return;
            case 5:
                ((SignInActivity) target).signIn();
                return;
            case 6:
                ((NewPassActivity) target).submit();
                return;
            case 7:
                ((NotificationPermissionActivity) target).requestPermission();
                return;
            // Every kind outside 0..7, for example 8 or -1, acts as a back arrow; target then only
            // needs to be an Activity.
            default:
                ((Activity) target).onBackPressed();
                return;
        }
    }

    /**
     * Only the final text is needed, so the before and during hooks are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * afterTextChanged passes the whole current text. After a second digit the PIN screen receives
     * "12", not just "2". target must be an SPinActivity whatever kind holds.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        ((SPinActivity) target).onPinChanged(s.toString());
    }
}
