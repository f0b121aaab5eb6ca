// Stand-in for Firebase datatransport's Uploader: PaymentRedirectTask (mode 1) is the body of its
// upload job; upload() is logAndUpdateState: send the context's stored events batch by batch with
// the dropped-event report, then delete, count or retry them by the server's answer.
package app.upload;

import android.content.Context;
import android.util.Log;

import app.events.TransportEvent;
import app.events.LogEvent;
import app.store.CleanupAction;
import app.sync.SyncGuard;
import app.transport.EventBackend;

import bridge.BackendProxy;
import bridge.BackendResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metrics.DropReason;
import metrics.DroppedEventsResult;

import org.json.JSONException;
import org.json.JSONObject;

import persistence.EventDatabase;

public final class StoreHolder extends scheduling.StoreHolder {
    public final Context context;
    public final CleanupAction cleanupAction;
    public final SyncGuard guard;
    public final RetryScheduler retryScheduler;
    public final Map<String, EventBackend> backendRegistry;
    private final EventDatabase store;

    /** guard is normally the store itself (app.store.EventStore); callers cast it to that. */
    public StoreHolder(Context context, EventDatabase store, SyncGuard guard, Map<String, EventBackend> backendRegistry, RetryScheduler retryScheduler) {
        super(store);
        this.context = context;
        this.store = store;
        this.cleanupAction = store;
        this.guard = guard;
        this.backendRegistry = backendRegistry;
        this.retryScheduler = retryScheduler;
        retryScheduler.uploader = this;
    }

    public void upload(LogEvent transportContext, int attempt) {
        EventBackend backend = backendRegistry.get(transportContext.backendName);
        long maxWait = 0;
        while (true) {
            List<EventDatabase.Stored> batch = store.loadBatch(transportContext);
            if (batch.isEmpty()) break;
            int code;
            long wait = 0;
            if (backend == null) {
                // Nothing can ever send these, so the batch is deleted like a refused one.
                Log.d("TRuntime.Uploader", "Unknown backend for " + transportContext + ", deleting event batch for it...");
                code = -1;
            } else {
                List<TransportEvent> events = new ArrayList<>();
                for (EventDatabase.Stored stored : batch) events.add(stored.event);
                BackendResponse response = backend.send(events, clientMetrics());
                code = response.code;
                wait = response.nextRequestWaitMillis;
            }
            if (code >= 500 || code == 404) {
                // A transient failure keeps the batch, counts the attempt and tries again later.
                store.recordFailure(batch);
                store.recordNextCallTime(transportContext, store.clock.getTime() + maxWait);
                retryScheduler.schedule(transportContext, attempt + 1, true);
                return;
            }
            store.recordSuccess(batch);
            if (code == 200) {
                maxWait = Math.max(maxWait, wait);
                // The report went with this batch, so its counts start again from zero.
                guard.runGuarded(new BackendProxy(this, 8));
            } else if (code == 400) {
                Map<String, Long> refused = new HashMap<>();
                for (EventDatabase.Stored stored : batch) {
                    Long count = refused.get(stored.event.transportName);
                    refused.put(stored.event.transportName, count == null ? 1L : count + 1);
                }
                for (Map.Entry<String, Long> entry : refused.entrySet()) {
                    store.recordDroppedEvent(entry.getValue(), DropReason.INVALID_PAYLOAD, entry.getKey());
                }
            }
        }
        store.recordNextCallTime(transportContext, store.clock.getTime() + maxWait);
    }

    /** The dropped-event report (bridge.BackendProxy kind 6), or null when it cannot be written. */
    private JSONObject clientMetrics() {
        DroppedEventsResult metrics = (DroppedEventsResult) guard.runGuarded(new BackendProxy(store, 6));
        try {
            return metrics.toJson();
        } catch (JSONException e) {
            Log.e("TRuntime.Uploader", "Couldn't encode client metrics", e);
            return null;
        }
    }
}
