/*
 * Reacts to radio-group selection changes for two screens, choosing the screen by kind. Kind 0
 * turns the checked radio id into the payment method stored on AddCoinActivity. Every other kind
 * hands the change to PlayingActivity, but only while that activity is in mode 6.
 */
package app.callbacks;

import android.widget.RadioGroup;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.PlayingActivity;

import app.payment.PaymentMethod;

public final class CheckedChangeDispatcher implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    /**
     * Cast to AddCoinActivity or PlayingActivity according to kind, so the owner must match the
     * kind it is paired with.
     */
    public final androidx.appcompat.app.AppCompatActivity owner;

    public CheckedChangeDispatcher(androidx.appcompat.app.AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (kind) {
            case 0:
                AddCoinActivity addCoinActivity = (AddCoinActivity) this.owner;
                if (checkedId == R.id.GooglePay) {
                    addCoinActivity.paymentMethod = PaymentMethod.GOOGLE_PAY;
                } else if (checkedId == R.id.paytm) {
                    addCoinActivity.paymentMethod = PaymentMethod.PAYTM;
                } else if (checkedId != R.id.phonePe) {
                    addCoinActivity.paymentMethod = PaymentMethod.ALL;
                } else {
                    addCoinActivity.paymentMethod = PaymentMethod.PHONE_PE;
                }
                return;
            default:
                PlayingActivity playingActivity = (PlayingActivity) this.owner;
                // Selection changes in every other mode are ignored.
                if (playingActivity.mode == 6) {
                    playingActivity.onSelectionChanged();
                    return;
                }
                return;
        }
    }
}
