// Stand-in for Firebase datatransport's WorkInitializer: bridge.BackendProxy's default kind, run on
// it under the store's guard, schedules an upload for every context that still has stored events.
package scheduling;

import app.store.EventStore;
import app.upload.RetryScheduler;

import java.util.concurrent.Executor;

/**
 * This class has no ensureContextsScheduled, unlike the library's WorkInitializer, where that
 * method does this scheduling.
 */
public final class EventDispatcher {
    public final Executor executor;
    public final EventStore eventStore;
    public final RetryScheduler scheduler;

    public EventDispatcher(Executor executor, EventStore eventStore, RetryScheduler scheduler) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
