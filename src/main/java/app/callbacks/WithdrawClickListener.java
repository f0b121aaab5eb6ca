/*
 * Handles taps on the withdraw screen. Codes 0 to 3 pick a payout method, code 4 checks and
 * submits a request, and any other code closes the screen. Submission reads limits and open hours
 * from stored preferences and the chosen method from WithdrawNewActivity.selectedMethod. It then
 * calls submitWithdraw with either the bank fields or a mobile number.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.WithdrawNewActivity;
import com.lanvevia.app.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WithdrawClickListener implements View.OnClickListener {
    public final int action;
    public final WithdrawNewActivity activity;

    public WithdrawClickListener(WithdrawNewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                // Each method code hands selectMethod its option view and a key. Code 4 later
                // branches on that key: "bank_name" needs bank fields, and any other key needs a
                // mobile number.
                activity.selectMethod(activity.bankOption, "bank_name");
                break;
            case 1:
                activity.selectMethod(activity.paytmOption, "paytm_mobile_no");
                break;
            case 2:
                activity.selectMethod(activity.phonepeOption, "phonepe_mobile_no");
                break;
            case 3:
                activity.selectMethod(activity.gpayOption, "gpay_mobile_no");
                break;
            case 4:

                String coins = activity.amountInput.getText().toString().trim();
                if (TextUtils.isEmpty(coins)) {
                    Toast.makeText(activity, "Enter amount", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Text that is not a whole number within long range, such as "12.5", makes
                // parseLong throw, and this method has no handler around it.
                long amount = Long.parseLong(coins);

                // Limits are stored as strings and both bounds are inclusive. With min 500 and max
                // 10000, 500 and 10000 pass but 499 is refused.
                long min = Long.parseLong(AppUtils.prefs(activity).getString("minextractcoins", null));
                long max = Long.parseLong(AppUtils.prefs(activity).getString("maxextractcoins", null));
                if (amount < min) {
                    Toast.makeText(activity, "Minimum withdraw is " + min, Toast.LENGTH_SHORT).show();
                } else if (amount > max) {
                    Toast.makeText(activity, "Maximum withdraw is " + max, Toast.LENGTH_SHORT).show();
                } else {
                    // ── Withdraw time check ──
                    try {
                        String startWithdraw = AppUtils.prefs(activity).getString("withdraw_open_time", null);
                        String endWithdraw = AppUtils.prefs(activity).getString("withdraw_close_time", null);

                        // Only the time of day is compared, because the current time is formatted
                        // and reparsed so all three dates share the same day. Both ends are
                        // inclusive: with 09:00:00 to 21:00:00, 21:00:00 passes and 21:00:01 is
                        // refused. A window such as 22:00:00 to 02:00:00 never passes, because no
                        // time is both at or after 22:00 and at or before 02:00.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String currentTimeStr = sdf.format(new Date());
                        Date currentTime = sdf.parse(currentTimeStr);
                        Date startTime = sdf.parse(startWithdraw);
                        Date endTime = sdf.parse(endWithdraw);

                        boolean isActive = !currentTime.before(startTime) && !currentTime.after(endTime);
                        if (!isActive) {
                            Toast.makeText(activity, "Withdraw time is not active", Toast.LENGTH_SHORT).show();
                            // This return leaves onClick entirely, so nothing is submitted.
                            return;
                        }
                    } catch (Exception e) {
                        // A missing or badly formatted stored time is printed, and the time check
                        // is skipped, so the request goes on to method checks.
                        e.printStackTrace();
                    }
                    // ── End withdraw time check ──

                    if (TextUtils.isEmpty(activity.selectedMethod)) {
                        Toast.makeText(activity, "Select withdraw method", Toast.LENGTH_SHORT).show();
                    } else if (activity.selectedMethod.equals("bank_name")) {
                        // Bank payouts need a bank name, account number and IFSC. The account
                        // holder field is neither checked nor sent.
                        if (TextUtils.isEmpty(activity.bankNameInput.getText()) ||
                                TextUtils.isEmpty(activity.accountNumberInput.getText()) ||
                                TextUtils.isEmpty(activity.ifscInput.getText())) {
                            Toast.makeText(activity, "Enter complete bank details", Toast.LENGTH_SHORT).show();
                        } else {
                            // The amount goes as the trimmed text, not the parsed number, and the
                            // unused mobile slot is null.
                            activity.submitWithdraw(coins, activity.selectedMethod, activity.bankNameInput.getText().toString(),
                                    activity.accountNumberInput.getText().toString(),
                                    activity.ifscInput.getText().toString(), null);
                        }
                    } else {
                        if (TextUtils.isEmpty(activity.mobileInput.getText())) {
                            Toast.makeText(activity, "Enter mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.submitWithdraw(coins, activity.selectedMethod, null, null, null, activity.mobileInput.getText().toString());
                        }
                    }
                }
                break;

            default:
                // Any code other than 0 to 4 closes the screen.
                activity.finish();
                break;
        }
    }
}
