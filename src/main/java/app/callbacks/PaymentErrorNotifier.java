/*
 * Shows, on the UI thread, the message of an exception caught during a payment request, prefixed
 * by a label that kind selects. PaymentRequest posts it with kind 3 for its kind 0, 1 for 1, 0 for
 * 2, and 2 for its default branch.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lanvevia.app.activityclass.AddCoinActivity;

public final class PaymentErrorNotifier implements Runnable {
    public final int kind;
    public final AddCoinActivity activity;
    public final Exception error;
    
    public PaymentErrorNotifier(AddCoinActivity activity, Exception error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 shows the bare exception message and, unlike the other kinds, leaves the
            // progress bar as it is.
            case 0:
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Backend Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "PayIndia Error : " + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 3:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Pay0 Backend Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            // Kind 4 and above land here with a fifth prefix.
            default:
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "EKQR Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
