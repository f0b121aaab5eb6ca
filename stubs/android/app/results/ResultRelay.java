// Stand-in for androidx.activity's ComponentActivity ActivityResultRegistry failure path: a launch
// that could not start its IntentSender is answered later, on the main thread, through the listener
// (PaymentOrderTask mode 1 carries the request code and the exception).
package app.results;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.PaymentOrderTask;

import java.io.Serializable;

public final class ResultRelay {

    /** ActivityResultRegistry.dispatchResult for a failed launch. */
    public interface Listener {
        void onResult(int requestCode, Serializable value);
    }

    public final Listener listener;

    public ResultRelay(Listener listener) {
        this.listener = listener;
    }

    /** The launch of requestCode failed with error; the listener hears of it on the main thread. */
    public void relayFailure(int requestCode, Serializable error) {
        new Handler(Looper.getMainLooper()).post(new PaymentOrderTask(this, requestCode, error));
    }
}
