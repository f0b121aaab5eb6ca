/*
 * Collects an amount, picks the active gateway and hands order creation to a PaymentRequest worker
 * thread. The results of three background loads (gateway switch, bonus offer, how-to video) land
 * in public fields that the listeners and tasks in app.callbacks read and write. onCreate wires
 * every button to a listener that carries this activity and a kind number, then starts the loads.
 * Payment itself starts from the pay button through ScreenActionListener kind 0. When the gateway
 * page returns, onActivityResult hides the progress bar and shows the outcome.
 */
package com.lanvevia.app.activityclass;

import app.callbacks.AddCoinTask;
import app.callbacks.AmountClickListener;
import app.callbacks.BackClickListener;
import app.callbacks.CheckedChangeDispatcher;
import app.callbacks.PaymentRequest;
import app.callbacks.ScreenActionListener;
import app.callbacks.VideoLoadTask;
import app.payment.PaymentMethod;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevia.app.R;

/**
 * Add-money screen: preset amounts, the payment app choice, the bonus offer and the how-to video.
 * The pay button creates an order at whichever gateway payment_switch.php made active; the web
 * page of that order reports back through onActivityResult (888 for Pay0WebView, 4040 for the
 * EKQR page in WebViewActivityqr).
 */
public class AddCoinActivity extends AppCompatActivity {

    /**
     * AddCoinTask mode 0 overwrites both from payment_switch.php. Until that reply arrives, or
     * when it fails, the pay button uses Pay0.
     */
    public String activeGateway = "pay0";
    public String ekqrApiKey = "";
    /**
     * Set by the radio group through CheckedChangeDispatcher kind 0; ALL until a choice is made.
     */
    public PaymentMethod paymentMethod = PaymentMethod.ALL;

    public EditText amountInput;
    public RadioGroup paymentGroup;
    public Button payButton;
    public Button videoButton;
    public ImageView backButton;
    public ProgressBar progressBar;
    /**
     * The same view as progressBar. PaymentRedirectTask hides it under this name.
     */
    public View loadingView;
    public View bonusOfferView;
    public View bonusOfferDetailView;
    public TextView hindiTextView;
    public TextView englishTextView;

    /**
     * Preset buttons pass the amount as digits, e.g. "500". The cursor goes to the end so the
     * user can keep typing.
     */
    public final void selectAmount(String amount) {
        // setText replaces anything already typed; amount must not be null because its length is
        // read on the next line.
        amountInput.setText(amount);
        // Moves the cursor to the end of the new text.
        amountInput.setSelection(amount.length());
    }

    /**
     * Creates the order off the main thread. "pay0" is PaymentRequest kind 0, "create_payment"
     * kind 1 (which goes on to the EKQR order through TransactionTask), "imb" kind 2, and any
     * other gateway name PayIndia.
     */
    public final void startPayment() {
        // Trimming makes input of only spaces count as empty.
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            amountInput.setError("Enter amount");
            return;
        }
        // The string switch is exact and case-sensitive, so a value such as "PAY0" falls through
        // to kind 3.
        int kind;
        switch (activeGateway) {
            case "pay0":
                kind = 0;
                break;
            case "create_payment":
                kind = 1;
                break;
            case "imb":
                kind = 2;
                break;
            default:
                kind = 3;
                break;
        }
        // The bar is shown before the worker starts; onActivityResult hides it again for request
        // codes 888 and 4040.
        progressBar.setVisibility(View.VISIBLE);
        // The amount is passed on as the trimmed text, not as a number; the blocking network call
        // runs on this new thread because Android forbids network access on the main thread.
        new Thread(new PaymentRequest(this, amount, kind)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coin);

        amountInput = findViewById(R.id.amountInput);
        paymentGroup = findViewById(R.id.paymentGroup);
        payButton = findViewById(R.id.payButton);
        videoButton = findViewById(R.id.videoButton);
        backButton = findViewById(R.id.backButton);
        progressBar = findViewById(R.id.progressBar);
        // An alias, not a second view: hiding either name hides the same bar.
        loadingView = progressBar;
        bonusOfferView = findViewById(R.id.bonusOfferView);
        bonusOfferDetailView = findViewById(R.id.bonusOfferDetailView);
        hindiTextView = findViewById(R.id.hindiTextView);
        englishTextView = findViewById(R.id.englishTextView);

        // Kinds 0-5 are the main preset grid, 6-10 the quick amounts inside the bonus offer box.
        int[] presetIds = {R.id.amount500, R.id.amount1000, R.id.amount2000, R.id.amount50,
                R.id.amount100, R.id.amount200, R.id.offerAmount500, R.id.offerAmount50,
                R.id.offerAmount1000, R.id.offerAmount2000, R.id.offerAmount100};
        // The loop index becomes the kind, so the order of presetIds must match
        // AmountClickListener's kinds; for example, index 3 is amount50.
        for (int kind = 0; kind < presetIds.length; kind++) {
            findViewById(presetIds[kind]).setOnClickListener(new AmountClickListener(this, kind));
        }

        paymentGroup.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        backButton.setOnClickListener(new BackClickListener(this, 0));
        payButton.setOnClickListener(new ScreenActionListener(this, 0));

        // Enabled again by VideoLoadTask once video_settings.php answers (or fails).
        videoButton.setEnabled(false);
        // The task receives the button itself as well as the activity, and it runs on its own
        // thread because the lookup blocks.
        new Thread(new VideoLoadTask(this, videoButton, 0)).start();
        // Payment switch and bonus offer are read in the background: both do blocking HTTP.
        new Thread(new AddCoinTask(this, 0)).start();
        // Modes 0 and 1 run on separate threads, so neither waits for the other and they may
        // finish in either order.
        new Thread(new AddCoinTask(this, 1)).start();
    }

    /**
     * 888: Pay0WebView (Pay0, IMB, PayIndia); 4040: the EKQR page. A cancelled page returns
     * success=false with its order id. The wallet is credited by the server once the gateway
     * confirms the order, so the screen only reports the outcome.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code go only to the superclass.
        if (requestCode != 888 && requestCode != 4040) return;
        progressBar.setVisibility(View.GONE);
        // RESULT_OK with no data, or with data that has no "success" extra, counts as success
        // because the default is true; RESULT_OK with success=false, or any other result code,
        // counts as cancelled.
        boolean success = resultCode == RESULT_OK
                && (data == null || data.getBooleanExtra("success", true));
        // With no data the order id is null, which selects the message without an order number.
        String orderId = data == null ? null : data.getStringExtra("order_id");
        if (success) {
            Toast.makeText(this, "Payment submitted. Your balance updates once it is confirmed.",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, orderId == null ? "Payment cancelled" : "Payment cancelled (order " + orderId + ")",
                    Toast.LENGTH_LONG).show();
        }
    }
}
