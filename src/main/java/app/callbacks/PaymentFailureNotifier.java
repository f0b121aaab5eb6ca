/*
 * Reacts on the UI thread to a server reply whose status was not success. Most kinds hide the
 * progress bar and toast the server's text, with a fallback chosen per kind. Kind 3 instead shows
 * or hides the pair of Hindi and English notice views.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AddCoinActivity;

import org.json.JSONObject;

public final class PaymentFailureNotifier implements Runnable {
    public final int kind;
    public final AddCoinActivity activity;
    public final JSONObject response;
    
    public PaymentFailureNotifier(AddCoinActivity activity, JSONObject response, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.response = response;
    }
    
    @Override
    public final void run() {
        JSONObject payload = response;
        AddCoinActivity activity = this.activity;
        // PaymentRequest uses kind 2 for its kind 0, kind 0 for its kinds 1 and 2, and kind 1 for
        // its default branch.
        switch (kind) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                // optString returns the fallback when "message" is absent, so a reply of
                // {"status":"failed"} shows "Txn failed".
                Toast.makeText(activity, payload.optString("message", "Txn failed"), Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, payload.optString("message", "PayIndia order failed"), Toast.LENGTH_LONG).show();
                break;
            case 2:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, payload.optString("message", "Pay0 failed"), Toast.LENGTH_LONG).show();
                break;
            case 3:
                // optBoolean gives false when "status" is missing, which hides both views; kind 3
                // leaves the progress bar untouched.
                if (payload.optBoolean("status")) {
                    activity.hindiTextView.setVisibility(View.VISIBLE);
                    activity.englishTextView.setVisibility(View.VISIBLE);
                    activity.hindiTextView.setText(payload.optString("hindi_text"));
                    activity.englishTextView.setText(payload.optString("english_text"));
                } else {
                    activity.hindiTextView.setVisibility(View.GONE);
                    activity.englishTextView.setVisibility(View.GONE);
                }
                break;
            default:
                activity.progressBar.setVisibility(View.GONE);
                // This branch reads "msg" rather than "message".
                Toast.makeText(activity, payload.optString("msg", "Order failed"), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
