/*
 * Runs one of many click actions chosen by an int code given at construction, casting the stored
 * target to the type that code expects. Most codes close a screen or dialog, or pass the click to
 * an activity's static handleClick. The larger codes check bid input, build DataDesawarBid lists
 * on the target fragments and post them through ApiClient or ChartActivity's chartApi, with the
 * replies going to ActivityCallback. Both bid-entry codes work out the same amount limits from
 * AppUtils.setting, switching to the before_min/before_max pair near closing time. The listener
 * keeps only the code and the target; every list and view it changes belongs to the target.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;
import app.home.BidReviewFragment;
import app.home.BidSlipFragment;
import app.home.NumberGridFragment;
import com.google.gson.Gson;
import app.common.ActivityCallback;
import app.textfield.ClearableEditor;
import app.textfield.ClickDebouncer;
import app.textfield.PasswordToggleField;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.BActivity;
import com.lanvevia.app.activityclass.ChartActivity;
import com.lanvevia.app.activityclass.DisawarActivity;
import com.lanvevia.app.activityclass.DishawarappActivity;
import com.lanvevia.app.activityclass.GameValuesActivity;
import com.lanvevia.app.activityclass.NotificationActivity;
import com.lanvevia.app.activityclass.TurnamentActivity;
import com.lanvevia.app.activityclass.UpdateActivity;
import com.lanvevia.app.activityclass.UserHelpActivity;
import com.lanvevia.app.responseclass.DataDesawarBid;
import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.utils.AppUtils;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. A value matched by no case falls to the
     * PasswordToggleField branch, so the target must be of that type.
     */
    private final int action;
    /**
     * Its runtime type must match the cast in the branch for action, or the click throws
     * ClassCastException.
     */
    private final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((BActivity) target).onBackPressed();
                return;
            case 1:
                ChartActivity chartActivity = (ChartActivity) target;
                // The month number is the zero-based spinner position plus one, padded to two
                // digits: position 0 gives "01" and position 11 gives "12".
                String monthNo = String.format("%02d", chartActivity.monthSpinner.getSelectedItemPosition() + 1);
                String year = chartActivity.yearSpinner.getSelectedItem().toString();
                String month = chartActivity.monthSpinner.getSelectedItem().toString();
                // The title uses the spinner labels, while the request uses the padded number and
                // the year label.
                chartActivity.chartTitle.setText("Chart for " + month + " " + year);
                // The chart reply is handled by ActivityCallback with code 5 on the same
                // ChartActivity.
                chartActivity.chartApi.getChart(monthNo, year).enqueue(new ActivityCallback(chartActivity, 5));
                return;
            case 2:
                ((DisawarActivity) target).onBackPressed();
                return;
            case 3:
                DishawarappActivity rentenoActivity = (DishawarappActivity) target;
                // The game id is read from the launching intent under the key named by
                // desawer_id_key. Without it, nothing is collected or sent.
                String gameId = rentenoActivity.getIntent().getStringExtra(rentenoActivity.getString(R.string.desawer_id_key));
                if (gameId == null) {
                    Toast.makeText(rentenoActivity, "Game ID missing", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The three input fragments are looked up by tag. Any fragment that is not found
                // is left out of the bid list.
                NumberGridFragment grid = (NumberGridFragment) rentenoActivity.getSupportFragmentManager().findFragmentByTag("f0");
                BidReviewFragment review = (BidReviewFragment) rentenoActivity.getSupportFragmentManager().findFragmentByTag("f1");
                BidSlipFragment slip = (BidSlipFragment) rentenoActivity.getSupportFragmentManager().findFragmentByTag("f2");
                ArrayList<DataDesawarBid> allBids = new ArrayList<>();
                if (grid != null) {
                    // The grid's own fieldList is reused: it is cleared and then refilled, so
                    // afterwards it holds only this click's valid grid bids.
                    ArrayList<DataDesawarBid> gridBids = grid.fieldList;
                    gridBids.clear();
                    // getAmountRange returns {min, max}, and both bounds are inclusive in the
                    // checks below.
                    int[] range = grid.getAmountRange();
                    int min = range[0];
                    int max = range[1];
                    boolean rangeError = false;
                    // Each row must be a LinearLayout with the number TextView at child 0 and the
                    // points EditText at child 1. Blank points are skipped, and text that is no
                    // int counts as out of range.
                    for (int i = 0; i < grid.jodiGrid.getChildCount(); i++) {
                        LinearLayout row = (LinearLayout) grid.jodiGrid.getChildAt(i);
                        TextView numberText = (TextView) row.getChildAt(0);
                        EditText pointsInput = (EditText) row.getChildAt(1);
                        // Points are trimmed, so input that is only spaces counts as blank and is
                        // skipped without an error.
                        String points = pointsInput.getText().toString().trim();
                        if (!points.isEmpty()) {
                            int value;
                            try {
                                value = Integer.parseInt(points);
                            } catch (NumberFormatException e) {
                                value = Integer.MAX_VALUE;
                            }
                            if (value < min || value > max) {
                                pointsInput.setError("Min: " + min + "  Max: " + max);
                                rangeError = true;
                            } else {
                                String number = numberText.getText().toString();
                                // Jodi rows hold a two-character number that is split into left
                                // and right digits, so "37" gives left "3" and right "7". A
                                // shorter text makes substring throw.
                                gridBids.add(new DataDesawarBid(gameId, "jodi_digit", points, number.substring(0, 1), number.substring(1, 2)));
                            }
                        }
                    }
                    // Andar rows send their number as the left digit with an empty right digit.
                    for (int i = 0; i < grid.andarGrid.getChildCount(); i++) {
                        LinearLayout row = (LinearLayout) grid.andarGrid.getChildAt(i);
                        TextView numberText = (TextView) row.getChildAt(0);
                        EditText pointsInput = (EditText) row.getChildAt(1);
                        String points = pointsInput.getText().toString().trim();
                        if (!points.isEmpty()) {
                            int value;
                            try {
                                value = Integer.parseInt(points);
                            } catch (NumberFormatException e) {
                                value = Integer.MAX_VALUE;
                            }
                            if (value < min || value > max) {
                                pointsInput.setError("Min: " + min + "  Max: " + max);
                                rangeError = true;
                            } else {
                                gridBids.add(new DataDesawarBid(gameId, "left_digit", points, numberText.getText().toString(), ""));
                            }
                        }
                    }
                    // Bahar rows send their number as the right digit with an empty left digit.
                    for (int i = 0; i < grid.baharGrid.getChildCount(); i++) {
                        LinearLayout row = (LinearLayout) grid.baharGrid.getChildAt(i);
                        TextView numberText = (TextView) row.getChildAt(0);
                        EditText pointsInput = (EditText) row.getChildAt(1);
                        String points = pointsInput.getText().toString().trim();
                        if (!points.isEmpty()) {
                            int value;
                            try {
                                value = Integer.parseInt(points);
                            } catch (NumberFormatException e) {
                                value = Integer.MAX_VALUE;
                            }
                            if (value < min || value > max) {
                                pointsInput.setError("Min: " + min + "  Max: " + max);
                                rangeError = true;
                            } else {
                                gridBids.add(new DataDesawarBid(gameId, "right_digit", points, "", numberText.getText().toString()));
                            }
                        }
                    }
                    // A single row outside the range drops every grid bid, so no part of the grid
                    // is sent. Review and slip bids are still added below.
                    if (rangeError) {
                        gridBids.clear();
                    }
                    allBids.addAll(gridBids);
                }
                if (review != null) {
                    ArrayList<DataDesawarBid> reviewBids = new ArrayList<>();
                    // Review and slip bids are copied with the current game id, because the
                    // bid-entry branches store them with an empty id.
                    for (DataDesawarBid bid : review.bids) {
                        reviewBids.add(new DataDesawarBid(gameId, bid.getGame_type(), bid.getBid_points(), bid.getLeft_digit(), bid.getRight_digit()));
                    }
                    allBids.addAll(reviewBids);
                }
                if (slip != null) {
                    ArrayList<DataDesawarBid> slipBids = new ArrayList<>();
                    for (DataDesawarBid bid : slip.bids) {
                        slipBids.add(new DataDesawarBid(gameId, bid.getGame_type(), bid.getBid_points(), bid.getLeft_digit(), bid.getRight_digit()));
                    }
                    allBids.addAll(slipBids);
                }
                // The list can be empty because no points were entered, or because the grid failed
                // the range check and the review and slip fragments had no bids.
                if (allBids.isEmpty()) {
                    Toast.makeText(rentenoActivity, "Enter bid points", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submit is disabled before the request goes out so that repeat taps do not post
                // twice. This listener never enables it again.
                rentenoActivity.submitButton.setEnabled(false);
                String json = new Gson().toJson(allBids);
                // The JSON array is placed between the bid_body_open and bid_body_close string
                // resources to form the request body.
                String body = rentenoActivity.getString(R.string.bid_body_open) + json + rentenoActivity.getString(R.string.bid_body_close);
                // The sign-in token is read from the "appName" preferences and is null when none
                // is stored.
                String token = rentenoActivity.getSharedPreferences("appName", Context.MODE_PRIVATE).getString("SignInToken", null);
                ApiClient.getService().galiDesawarPlaceBid(token, body).enqueue(new ActivityCallback(rentenoActivity, 7));
                return;
            case 4:
                ((GameValuesActivity) target).onBackPressed();
                return;
            case 5:
                ((NotificationActivity) target).onBackPressed();
                return;
            case 6:
                ((TurnamentActivity) target).onBackPressed();
                return;
            case 7:
                UpdateActivity updateActivity = (UpdateActivity) target;
                // Only a non-null, non-empty updateUrl is opened with ACTION_VIEW. In every other
                // case a toast reports that no link is available.
                if (updateActivity.updateUrl != null && !updateActivity.updateUrl.isEmpty()) {
                    updateActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateActivity.updateUrl)));
                    return;
                }
                Toast.makeText(updateActivity, "Update link not available", Toast.LENGTH_SHORT).show();
                return;
            case 8:
                ((UserHelpActivity) target).onBackPressed();
                return;
            case 9:
                ((Dialog) target).dismiss();
                return;
            case 10: {
                BidSlipFragment bidSlipFragment = (BidSlipFragment) target;
                String number = bidSlipFragment.numberField.getText().toString().trim();
                String amount = bidSlipFragment.pointsField.getText().toString().trim();
                // The checks run in order, and each failure marks one field or shows one toast and
                // stops, so only the first problem is reported.
                if (TextUtils.isEmpty(number)) {
                    bidSlipFragment.numberField.setError("Enter number");
                    return;
                } else if (number.length() % 2 != 0) {
                    bidSlipFragment.numberField.setError("Digits must be even (example: 562636)");
                    return;
                } else if (TextUtils.isEmpty(amount)) {
                    bidSlipFragment.pointsField.setError("Enter amount");
                    return;
                } else if (!bidSlipFragment.openRadio.isChecked() && !bidSlipFragment.closeRadio.isChecked()) {
                    Toast.makeText(bidSlipFragment.getContext(), "Select With / Without Palti", Toast.LENGTH_SHORT).show();
                    return;
                }
                String minStr = AppUtils.setting(bidSlipFragment.requireContext(), "minoffersumAmount");
                String maxStr = AppUtils.setting(bidSlipFragment.requireContext(), "maxoffersumAmount");
                // parseInt throws NumberFormatException if either setting is not an integer
                // string.
                int minValue = Integer.parseInt(minStr);
                int maxValue = Integer.parseInt(maxStr);
                String timeBid = AppUtils.setting(bidSlipFragment.requireContext(), "before_timebid");
                String minBefore = AppUtils.setting(bidSlipFragment.requireContext(), "before_min");
                String maxBefore = AppUtils.setting(bidSlipFragment.requireContext(), "before_max");
                int beforeTime = Integer.parseInt(timeBid);
                int beforeMin = Integer.parseInt(minBefore);
                int beforeMax = Integer.parseInt(maxBefore);
                // remaining_seconds may arrive as a long or as a string. The long read defaults to
                // 0, and only then is the string form tried. A parse failure leaves the value at
                // 0.
                long remaining = bidSlipFragment.requireActivity().getIntent().getLongExtra("remaining_seconds", 0);
                if (remaining == 0) {
                    try {
                        String ts = bidSlipFragment.requireActivity().getIntent().getStringExtra("remaining_seconds");
                        if (ts != null) remaining = Long.parseLong(ts);
                    } catch (Exception ignored) {
                    }
                }
                // Inside the last before_timebid minutes, the before_min/before_max limits replace
                // the normal ones. With before_timebid 10 the window is 600 seconds, so 600
                // remaining switches the limits and 601 does not. A missing extra gives 0, which
                // also switches them.
                if (remaining <= beforeTime * 60L) {
                    minValue = beforeMin;
                    maxValue = beforeMax;
                }
                int[] amountRange = {minValue, maxValue};
                int min = amountRange[0];
                int max = amountRange[1];
                int value;
                try {
                    // The check uses the trimmed amount, so "  50 " parses as 50.
                    value = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    // Too large for an int: flagged as out of range.
                    value = Integer.MAX_VALUE;
                }
                if (value < min || value > max) {
                    bidSlipFragment.pointsField.setError("Min: " + min + "  Max: " + max);
                    return;
                }
                // Each pair is split into digits. With close checked, the pair is added once. With
                // open checked, the pair is added and so is its reverse unless both digits match:
                // "56" adds 56 and 65, while "55" adds only 55.
                for (int start = 0; start < number.length(); start += 2) {
                    String two = number.substring(start, start + 2);
                    String left = two.substring(0, 1);
                    String right = two.substring(1, 2);
                    if (bidSlipFragment.closeRadio.isChecked()) {
                        // Bids are stored with an empty game id. The submit branch fills in the
                        // real id when it copies them.
                        bidSlipFragment.bids.add(new DataDesawarBid("", "jodi_digit", String.valueOf(value), left, right));
                        bidSlipFragment.addBidRow(value, two);
                    }
                    if (bidSlipFragment.openRadio.isChecked()) {
                        bidSlipFragment.bids.add(new DataDesawarBid("", "jodi_digit", String.valueOf(value), left, right));
                        bidSlipFragment.addBidRow(value, two);
                        if (!left.equals(right)) {
                            bidSlipFragment.bids.add(new DataDesawarBid("", "jodi_digit", String.valueOf(value), right, left));
                            bidSlipFragment.addBidRow(value, right + left);
                        }
                    }
                }
                // After the rows are added, the total is refreshed and the form is reset, radios
                // included, so the next entry starts blank.
                bidSlipFragment.updateTotal();
                Toast.makeText(bidSlipFragment.getContext(), "Added Successfully", Toast.LENGTH_SHORT).show();
                bidSlipFragment.numberField.setText("");
                bidSlipFragment.pointsField.setText("");
                bidSlipFragment.openRadio.setChecked(false);
                bidSlipFragment.closeRadio.setChecked(false);
                return;
            }
            case 11:
                BidReviewFragment bidReviewFragment = (BidReviewFragment) target;
                String number = bidReviewFragment.numberInput.getText().toString().trim();
                String points = bidReviewFragment.pointsInput.getText().toString().trim();
                // An empty number or empty points returns quietly, with no error shown on either
                // field.
                if (number.length() == 0 || points.length() == 0) {
                    return;
                }
                String minStr = AppUtils.setting(bidReviewFragment.requireContext(), "minoffersumAmount");
                String maxStr = AppUtils.setting(bidReviewFragment.requireContext(), "maxoffersumAmount");
                int minValue = Integer.parseInt(minStr);
                int maxValue = Integer.parseInt(maxStr);
                String timeBid = AppUtils.setting(bidReviewFragment.requireContext(), "before_timebid");
                String minBefore = AppUtils.setting(bidReviewFragment.requireContext(), "before_min");
                String maxBefore = AppUtils.setting(bidReviewFragment.requireContext(), "before_max");
                int beforeTime = Integer.parseInt(timeBid);
                int beforeMin = Integer.parseInt(minBefore);
                int beforeMax = Integer.parseInt(maxBefore);
                // The remaining time and the limits are worked out here exactly as in the bid-slip
                // branch above.
                long remaining = bidReviewFragment.requireActivity().getIntent().getLongExtra("remaining_seconds", 0);
                if (remaining == 0) {
                    try {
                        String ts = bidReviewFragment.requireActivity().getIntent().getStringExtra("remaining_seconds");
                        if (ts != null) remaining = Long.parseLong(ts);
                    } catch (Exception ignored) {
                    }
                }
                if (remaining <= beforeTime * 60L) {
                    minValue = beforeMin;
                    maxValue = beforeMax;
                }
                int[] amountRange = {minValue, maxValue};
                int min = amountRange[0];
                int max = amountRange[1];
                int value;
                try {
                    value = Integer.parseInt(points);
                } catch (NumberFormatException e) {
                    // Text that is no int is flagged as out of range.
                    value = Integer.MAX_VALUE;
                }
                if (value < min || value > max) {
                    bidReviewFragment.pointsInput.setError("Min: " + min + "  Max: " + max);
                    return;
                }
                // Each valid click replaces the previous list: the views and the bids are both
                // cleared before the new pairs are built.
                bidReviewFragment.listContainer.removeAllViews();
                bidReviewFragment.bids.clear();
                // Every ordered pair of the entered characters is made, repeats included, so n
                // characters give n*n bids: "12" yields 11, 12, 21 and 22, and "11" yields 11 four
                // times.
                char[] chars = number.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    for (int j = 0; j < chars.length; j++) {
                        String pair = chars[i] + "" + chars[j];
                        LinearLayout row = new LinearLayout(bidReviewFragment.getContext());
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setPadding(10, 10, 10, 10);
                        TextView numberView = new TextView(bidReviewFragment.getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        numberView.setLayoutParams(lp);
                        numberView.setText(pair);
                        numberView.setGravity(Gravity.CENTER);
                        TextView amountView = new TextView(bidReviewFragment.getContext());
                        amountView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        // The amount shown is the parsed int, not the raw text, so "050" is shown
                        // as ₹50.
                        amountView.setText("₹" + value);
                        amountView.setGravity(Gravity.CENTER);
                        TextView removeView = new TextView(bidReviewFragment.getContext());
                        removeView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        removeView.setText("X");
                        numberView.setTextColor(Color.BLACK);
                        amountView.setTextColor(Color.BLACK);
                        removeView.setTextColor(Color.RED);
                        removeView.setTextSize(18f);
                        removeView.setGravity(Gravity.CENTER);
                        // The X view removes this row and its pair through BidRowRemoveListener in
                        // mode 2.
                        removeView.setOnClickListener(new app.renteno.BidRowRemoveListener(bidReviewFragment, row, pair, 2));
                        row.addView(numberView);
                        row.addView(amountView);
                        row.addView(removeView);
                        bidReviewFragment.listContainer.addView(row);
                        // Bids are added in the same order as the rows in listContainer. The id is
                        // empty here and is filled in on submit.
                        bidReviewFragment.bids.add(new DataDesawarBid("", "jodi_digit", String.valueOf(value), String.valueOf(chars[i]), String.valueOf(chars[j])));
                    }
                }
                bidReviewFragment.updateTotal();
                return;
            case 12:
                ((AlertDialog) target).dismiss();
                return;
            case 13:
                ((com.google.android.material.datepicker.DateSelectorDialog) target).getDateSelector();
                throw null;
            case 14:
                // Codes 14 to 18 pass both the activity and the clicked view to that activity's
                // static handleClick.
                BActivity.handleClick((BActivity) target, view);
                return;
            case 15:
                DashboardActivity.handleClick((DashboardActivity) target, view);
                return;
            case 16:
                DisawarActivity.handleClick((DisawarActivity) target, view);
                return;
            case 17:
                GameValuesActivity.handleClick((GameValuesActivity) target, view);
                return;
            case 18:
                UserHelpActivity.handleClick((UserHelpActivity) target, view);
                return;
            case 19:
                ClearableEditor clearableEditor = (ClearableEditor) target;
                // The text is cleared only when editText and its Editable exist. The editor then
                // refreshes its own state.
                if (clearableEditor.editText != null) {
                    Editable editable = clearableEditor.editText.getText();
                    if (editable != null) editable.clear();
                    clearableEditor.updateState();
                }
                return;
            case 20:
                ((ClickDebouncer) target).handleClick();
                return;
            default:
                // Any code without a case, not only 21, treats the target as a
                // PasswordToggleField.
                PasswordToggleField passwordToggleField = (PasswordToggleField) target;
                if (passwordToggleField.textField != null) {
                    // The cursor end is saved and put back after the switch so the cursor stays
                    // where it was. A negative value means no selection and is not restored.
                    int pos = passwordToggleField.textField.getSelectionEnd();
                    // A PasswordTransformationMethod means the text is hidden, so it is removed to
                    // show the text. Any other method, including none, is replaced with the
                    // password method to hide the text.
                    if (passwordToggleField.textField != null && (passwordToggleField.textField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleField.textField.setTransformationMethod(null);
                    } else {
                        passwordToggleField.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (pos >= 0) passwordToggleField.textField.setSelection(pos);
                    passwordToggleField.updateState();
                }
                return;
        }
    }
}
