// Stand-in for Firebase datatransport's DefaultScheduler: the backends by name, the store that is
// also the guard, and the work scheduler. schedule() runs UiRunnable mode 3 on the executor.
package app.scheduling;

import app.callbacks.UiRunnable;
import app.events.TransportEvent;
import app.events.ErrorListener;
import app.events.LogEvent;
import app.sync.SyncGuard;
import app.transport.EventBackend;
import app.upload.RetryScheduler;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import persistence.EventDatabase;

public final class EventScheduler {
    /**
     * Firebase names this logger after TransportRuntime's full class name, not this bare name.
     */
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    public final Executor executor;
    public final Map<String, EventBackend> backendRegistry;
    public final SyncGuard guard;
    public final EventDatabase eventStore;
    public final RetryScheduler workScheduler;

    /** guard is normally eventStore itself (app.store.EventStore); UiRunnable mode 3 casts it to that. */
    public EventScheduler(Executor executor, Map<String, EventBackend> backendRegistry, EventDatabase eventStore, SyncGuard guard, RetryScheduler workScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.guard = guard;
        this.workScheduler = workScheduler;
    }

    /** Stores the event for its context off the caller's thread and schedules its upload. */
    public void schedule(LogEvent context, TransportEvent event, ErrorListener callback) {
        executor.execute(new UiRunnable(this, context, callback, event));
    }
}
