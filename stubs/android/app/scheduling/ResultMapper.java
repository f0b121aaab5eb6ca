// Stand-in for a Firebase datatransport critical-section lambda of DefaultScheduler.schedule (kind 0):
// store the decorated event and schedule the first upload attempt for its context.
package app.scheduling;

import app.events.TransportEvent;
import app.events.LogEvent;

import sync.GuardedTask;

public final class ResultMapper implements GuardedTask {
    public final EventScheduler scheduler;
    public final LogEvent context;
    public final TransportEvent event;
    public final int kind;

    public ResultMapper(EventScheduler scheduler, LogEvent context, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1, false);
        return null;
    }
}
