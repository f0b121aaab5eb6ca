/*
 * A TextWatcher whose mode picks which screen it drives. Mode 0 enables or disables the verify
 * step of TCoinActivity by receiver length. Mode 1 shows the WithdrawNewActivity payout options
 * that suit the entered amount. Any other mode sums a NumberGridFragment's input fields into
 * DishawarappActivity's total. Modes 0 and 1 act in onTextChanged and the grid mode in
 * afterTextChanged, so each edit runs one handler. The target must be the type its mode casts to.
 */
package app.callbacks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DishawarappActivity;
import com.lanvevia.app.activityclass.TCoinActivity;
import com.lanvevia.app.activityclass.WithdrawNewActivity;

import androidx.core.content.ContextCompat;
import app.home.NumberGridFragment;

public final class InputWatcher implements TextWatcher {

    public final int mode;
    public final Object target;

    public InputWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do before a change in any mode
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (mode) {
                case 0:
                    onReceiverChanged(start, before, count, s);
                    break;
                case 1:
                    onAmountChanged(start, before, count, s);
                    break;
                default:
                    break;
            }
    }

    @Override
    public void afterTextChanged(Editable s) {

            switch (mode) {
                case 0:
                case 1:
                    break;
                default:
                    // The whole grid is re-summed on each edit rather than adjusted by the changed
                    // field, so the total always reflects what every field currently holds.
                    updateGridTotal(s);
                    break;
            }
    }

    // --- Number grid total ---

    private void updateGridTotal(Editable s) {

        NumberGridFragment fragment = (NumberGridFragment) target;

        // The limits are read on every edit, since they change near the bid deadline.
        int[] range = fragment.getAmountRange();
        int min = range[0];
        int max = range[1];

        // Example: with limits 10 to 500 and fields holding 50, empty, 5 and 200, the 5 is skipped
        // and the label shows ₹250.
        int total = 0;

        for (EditText et : fragment.inputFields) {
            String value = et.getText().toString();

            if (!value.isEmpty()) {
                // A value too large for an int makes parseInt throw NumberFormatException.
                int amount = Integer.parseInt(value);

                // An amount outside the limits adds nothing, as if the field were empty.
                if (amount >= min && amount <= max) {
                    total += amount;
                }
            }
        }

        // totalText is null while no DishawarappActivity screen is open.
        if (DishawarappActivity.totalText != null) {
            DishawarappActivity.totalText.setText("\u20b9" + total);
        }
    }

    // --- Withdraw amount ---

    private void onAmountChanged(int start, int before, int count, CharSequence s) {

            String text = s.toString();

            // Three cases by amount. Empty text shows only the bank option, clears any choice and
            // hides both detail panels. Below 2000 shows only bank and drops a wallet choice. 2000
            // or more shows all four options and drops a bank choice. Example: typing 1500 with
            // PhonePe picked clears it; raising the amount to 2500 then reveals Paytm, GPay and
            // PhonePe.
            WithdrawNewActivity withdraw = (WithdrawNewActivity) target;

            if (TextUtils.isEmpty(text)) {
                withdraw.bankOption.setVisibility(View.VISIBLE);
                withdraw.paytmOption.setVisibility(View.GONE);
                withdraw.gpayOption.setVisibility(View.GONE);
                withdraw.phonepeOption.setVisibility(View.GONE);
                withdraw.clearSelection();
                withdraw.bankDetails.setVisibility(View.GONE);
                withdraw.mobileDetails.setVisibility(View.GONE);
            } else if (Long.parseLong(text) < 2000L) {
                withdraw.bankOption.setVisibility(View.VISIBLE);
                withdraw.paytmOption.setVisibility(View.GONE);
                withdraw.gpayOption.setVisibility(View.GONE);
                withdraw.phonepeOption.setVisibility(View.GONE);
                if (withdraw.paytmOption.isChecked() || withdraw.gpayOption.isChecked() || withdraw.phonepeOption.isChecked()) {
                    withdraw.clearSelection();
                    withdraw.mobileDetails.setVisibility(View.GONE);
                    // The selection is reset only when the now-hidden choice was checked, so a
                    // bank choice survives while the amount stays below 2000.
                    withdraw.selectedOption = "";
                }
            } else {
                withdraw.bankOption.setVisibility(View.VISIBLE);
                withdraw.paytmOption.setVisibility(View.VISIBLE);
                withdraw.gpayOption.setVisibility(View.VISIBLE);
                withdraw.phonepeOption.setVisibility(View.VISIBLE);
                if (withdraw.bankOption.isChecked()) {
                    withdraw.clearSelection();
                    withdraw.bankDetails.setVisibility(View.GONE);
                    withdraw.selectedOption = "";
                }
            }

    }

    // --- Transfer ---

    private void onReceiverChanged(int start, int before, int count, CharSequence s) {

            // Below 10 characters the verify button is disabled and greyed, and the amount,
            // transfer and name views are hidden, so editing the receiver forces a fresh
            // verification. At 10 or more the button is shown, enabled and tinted with
            // R.color.test. Example: deleting one digit from a 10-digit entry hides the amount
            // input again.
            TCoinActivity transfer = (TCoinActivity) target;
            int length = s.length();

            if (length < 10) {
                transfer.verifyButton.setEnabled(false);
                transfer.verifyButton.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                transfer.amountLabel.setVisibility(View.GONE);
                transfer.amountInput.setVisibility(View.GONE);
                transfer.transferButton.setVisibility(View.GONE);
                transfer.receiverNameText.setVisibility(View.GONE);
            } else {
                transfer.verifyButton.setVisibility(View.VISIBLE);
                transfer.verifyButton.setEnabled(true);
                transfer.verifyButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(transfer, R.color.test)));
            }

    }
}
