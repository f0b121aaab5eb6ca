/*
 * Collects a withdrawal (an amount, one payout method and that method's details) and posts
 * withdrawRequest with the stored token. onCreate wires WithdrawClickListener codes 0 to 5 and
 * InputWatcher mode 1, then asks GetUserInfo for the user's saved details, which
 * WithdrawDetailsCallback puts into the form. The chosen method lives in selectedMethod and
 * selectedOption: selectMethod always sets them together and clearSelection always clears them
 * together. submitWithdraw locks the button and shows progress before the request leaves.
 */
package com.lanvevia.app.activityclass;

import api.ApiClient;

import app.callbacks.InputWatcher;
import app.callbacks.ScreenReplyCallback;
import app.callbacks.WithdrawClickListener;
import app.callbacks.WithdrawDetailsCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;
import com.lanvevia.app.responseclass.DataLogIN;

/**
 * Withdraw form. Under 2000 only the bank option is offered (InputWatcher mode 1); the method
 * buttons (WithdrawClickListener 0-3) pick the payout, code 4 checks limits, time window and
 * details before submitWithdraw. Saved bank details are prefilled from the user info reply.
 */
public class WithdrawNewActivity extends AppCompatActivity {

    public EditText amountInput;
    /**
     * The four payout radios; they sit outside a RadioGroup, so selectMethod keeps one checked.
     * Bank is the first option, then Paytm, PhonePe and Google Pay.
     */
    public CompoundButton bankOption;
    public CompoundButton paytmOption;
    public CompoundButton phonepeOption;
    public CompoundButton gpayOption;
    public View bankDetails;
    public View mobileDetails;
    public EditText bankNameInput;
    public EditText accountHolderInput;
    public EditText accountNumberInput;
    public EditText ifscInput;
    public EditText mobileInput;
    public Button submitButton;
    public ImageView closeButton;
    public ProgressBar progressBar;

    /**
     * The key of the chosen payout ("bank_name", "paytm_mobile_no", "phonepe_mobile_no",
     * "gpay_mobile_no"); empty when none is chosen. selectedOption is the same choice under the
     * name InputWatcher clears.
     */
    public String selectedMethod = "";
    public String selectedOption = "";
    public DataLogIN.Data userData;

    /**
     * Checks the given option alone and shows the details panel it needs: bank fields for
     * "bank_name", the mobile number for every other method.
     */
    public final void selectMethod(View option, String methodKey) {
        // Clearing first is what keeps a single option checked, since the radios share no group;
        // it also resets both keys before they are set again.
        clearSelection();
        ((CompoundButton) option).setChecked(true);
        selectedMethod = methodKey;
        selectedOption = methodKey;
        // Example: "gpay_mobile_no" is not "bank_name", so bankDetails is hidden and mobileDetails
        // is shown. Any key other than "bank_name" gets the mobile panel the same way.
        boolean bank = "bank_name".equals(methodKey);
        bankDetails.setVisibility(bank ? View.VISIBLE : View.GONE);
        mobileDetails.setVisibility(bank ? View.GONE : View.VISIBLE);
    }

    /**
     * Unchecks every option and forgets the choice, so a hidden option cannot still be submitted.
     */
    public final void clearSelection() {
        bankOption.setChecked(false);
        paytmOption.setChecked(false);
        phonepeOption.setChecked(false);
        gpayOption.setChecked(false);
        // Reset to empty, the same value the fields start with, which means no method is chosen.
        selectedMethod = "";
        selectedOption = "";
    }

    /**
     * Sends the request; fields the method does not use are null. The reply is handled by
     * ScreenReplyCallback kind 1, which closes the screen on success.
     */
    public final void submitWithdraw(String amount, String method, String bankName, String accountNo,
                                     String ifsc, String mobile) {
        // Disabled before the request so a second tap cannot send a duplicate; nothing in this
        // file enables it again.
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // A missing token is sent as null.
        String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
        ApiClient.getApi()
                .withdrawRequest(token, amount, method, bankName, accountNo, ifsc, mobile)
                .enqueue(new ScreenReplyCallback(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_new);

        amountInput = findViewById(R.id.amountInput);
        bankOption = findViewById(R.id.bankOption);
        paytmOption = findViewById(R.id.paytmOption);
        phonepeOption = findViewById(R.id.phonepeOption);
        gpayOption = findViewById(R.id.gpayOption);
        bankDetails = findViewById(R.id.bankDetails);
        mobileDetails = findViewById(R.id.mobileDetails);
        bankNameInput = findViewById(R.id.bankNameInput);
        accountHolderInput = findViewById(R.id.accountHolderInput);
        accountNumberInput = findViewById(R.id.accountNumberInput);
        ifscInput = findViewById(R.id.ifscInput);
        mobileInput = findViewById(R.id.mobileInput);
        submitButton = findViewById(R.id.submitButton);
        // Bound from the layout id backButton. Code 5 of WithdrawClickListener handles it.
        closeButton = findViewById(R.id.backButton);
        progressBar = findViewById(R.id.progressBar);

        bankOption.setOnClickListener(new WithdrawClickListener(this, 0));
        paytmOption.setOnClickListener(new WithdrawClickListener(this, 1));
        phonepeOption.setOnClickListener(new WithdrawClickListener(this, 2));
        gpayOption.setOnClickListener(new WithdrawClickListener(this, 3));
        submitButton.setOnClickListener(new WithdrawClickListener(this, 4));
        closeButton.setOnClickListener(new WithdrawClickListener(this, 5));
        // Attached after the radios are bound, because the watcher changes which options are
        // offered as the amount changes.
        amountInput.addTextChangedListener(new InputWatcher(this, 1));

        String token = getSharedPreferences("appName", MODE_PRIVATE).getString("SignInToken", null);
        // Issued last, once every input is bound, because WithdrawDetailsCallback fills those
        // inputs when the reply arrives; until then the form is empty.
        ApiClient.getApi().GetUserInfo(token, "").enqueue(new WithdrawDetailsCallback(this));
    }
}
