/*
 * Runnable with two jobs chosen by mode. Mode 0 runs on the UI thread after PaymentOrderTask
 * succeeds: it hides the loader and opens WebViewActivityqr with the payment URL, amount, order id
 * and gateway "ekqr", asking for a result under request code 4040. Any other mode uploads a
 * LogEvent. It first runs a cleanup action under the store's guard, then uploads directly if a
 * network is connected, or otherwise queues a PendingUploadTask under the guard. A SyncException
 * reschedules the event with the attempt count raised by one, and the extra Runnable runs after
 * the try whatever the outcome.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import bridge.BackendProxy;
import app.events.LogEvent;
import app.store.EventStore;
import app.sync.SyncException;
import app.sync.SyncGuard;
import app.upload.PendingUploadTask;
import app.upload.RetryScheduler;
import app.upload.StoreHolder;

import com.lanvevia.app.activityclass.AddCoinActivity;
import com.lanvevia.app.activityclass.WebViewActivityqr;

public final class PaymentRedirectTask implements Runnable {
    /**
     * target is the AddCoinActivity or a StoreHolder. data is the payment URL or a LogEvent, extra
     * is the order id or a completion Runnable, and amount is the payment amount or the attempt
     * number.
     */
    public final Object target;
    public final Object data;
    public final int amount;
    public final Object extra;
    public final int mode;

    public PaymentRedirectTask(Object target, Object data, int amount, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.amount = amount;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AddCoinActivity activity = (AddCoinActivity) target;
                activity.loadingView.setVisibility(View.GONE);
                Intent intent = new Intent(activity, WebViewActivityqr.class);
                intent.putExtra("payment_url", (String) data);
                // The amount travels as a String extra, so the receiver must read it with
                // getStringExtra.
                intent.putExtra("payment_amount", String.valueOf(this.amount));
                intent.putExtra("order_id", (String) this.extra);
                intent.putExtra("gateway", "ekqr");
                // The activity must match 4040 in onActivityResult to handle the payment result.
                activity.startActivityForResult(intent, 4040);
                return;
            }
            default: {
                LogEvent logEvent = (LogEvent) data;
                int attempt = amount;
                Runnable runnable = (Runnable) extra;
                StoreHolder storeHolder = (StoreHolder) target;
                SyncGuard guard = storeHolder.guard;
                try {
                    ((EventStore) guard).runGuarded(new BackendProxy(storeHolder.cleanupAction, 7));
                    ConnectivityManager connectivityManager = (ConnectivityManager) storeHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active. Both null and
                    // not-connected take the queued path.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        storeHolder.upload(logEvent, attempt);
                    } else {
                        PendingUploadTask fallback = new PendingUploadTask(storeHolder, logEvent, attempt);
                        ((EventStore) guard).runGuarded(fallback);
                    }
                    return;
                } catch (SyncException ex) {
                    RetryScheduler retry = storeHolder.retryScheduler;
                    // A failure on attempt 2 schedules attempt 3, with false passed as the last
                    // argument.
                    attempt++;
                    retry.schedule(logEvent, attempt, false);
                    return;
                } finally {
                    // The completion callback runs after the upload, the queueing or the
                    // rescheduling, and also when a runtime exception escapes the try.
                    runnable.run();
                }
            }
        }
    }
}
