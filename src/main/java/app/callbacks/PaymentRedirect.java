package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.Pay0WebView;

/**
 * Runs on the UI thread once an order exists, and kind picks the follow-up. 0 opens the web view
 * for "imb", 2 opens it for "payupi", and any other value opens it with no gateway extra. 1 starts
 * PaymentOrderTask (mode 0, the EKQR order for this transaction). value is the payment URL except in kind 1, where it is the amount.
 */
public final class PaymentRedirect implements Runnable {
    public final int kind;
    public final AddCoinActivity activity;
    public final String value;
    public final String orderId;
    
    public PaymentRedirect(AddCoinActivity activity, String value, String orderId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
        this.orderId = orderId;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(activity, Pay0WebView.class);
                intent.putExtra("payment_url", value);
                intent.putExtra("gateway", "imb");
                intent.putExtra("order_id", orderId);
                // Every web view launch uses request code 888, so the result handler cannot tell
                // gateways apart by code.
                activity.startActivityForResult(intent, 888);
                break;
            }
            case 1: {
                activity.progressBar.setVisibility(View.GONE);
                // Throws NumberFormatException for a non-integer such as "50.5", before any thread
                // starts.
                int parsedAmount = Integer.parseInt(value);
                // The bar ends visible while PaymentOrderTask runs.
                activity.progressBar.setVisibility(View.VISIBLE);
                new Thread(new PaymentOrderTask(activity, orderId, parsedAmount)).start();
                break;
            }
            case 2: {
                activity.progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(activity, Pay0WebView.class);
                intent.putExtra("payment_url", value);
                intent.putExtra("order_id", orderId);
                intent.putExtra("gateway", "payupi");
                activity.startActivityForResult(intent, 888);
                break;
            }
            default: {
                activity.progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(activity, Pay0WebView.class);
                intent.putExtra("payment_url", value);
                intent.putExtra("order_id", orderId);
                activity.startActivityForResult(intent, 888);
                break;
            }
        }
    }
}
