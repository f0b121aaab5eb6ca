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
        Exception err = error;
        AddCoinActivity instance = activity;
        switch (kind) {
            case 0:
                Toast.makeText(instance, err.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 1:
                instance.progressBar.setVisibility(View.GONE);
                Toast.makeText(instance, "Backend Error: " + err.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                instance.progressBar.setVisibility(View.GONE);
                Toast.makeText(instance, "PayIndia Error : " + err.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 3:
                instance.progressBar.setVisibility(View.GONE);
                Toast.makeText(instance, "Pay0 Backend Error: " + err.getMessage(), Toast.LENGTH_LONG).show();
                break;
            default:
                instance.progressBar.setVisibility(View.GONE);
                Toast.makeText(instance, "EKQR Error: " + err.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
