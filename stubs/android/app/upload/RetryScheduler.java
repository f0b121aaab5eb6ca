// Stand-in for Firebase datatransport's WorkScheduler (JobInfoScheduler / AlarmManagerScheduler;
// androidx.work and the job service are not here): one pending upload per context, run on an
// executor after a delay that honours the backend's wait hint and backs off with the attempt.
package app.upload;

import android.util.Log;

import app.callbacks.PaymentRedirectTask;
import app.events.LogEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import persistence.EventDatabase;

/**
 * Pending uploads live only in this map and the executor, so they are lost with the process,
 * unlike the library, which hands its upload jobs to the system's JobScheduler or AlarmManager.
 */
public final class RetryScheduler {
    /** Backoff of the second attempt; it doubles with each further one, up to a day. */
    public static final long BASE_DELAY_MS = 30000L;
    public static final long MAX_DELAY_MS = 24L * 60 * 60 * 1000;

    /** Contexts with an upload pending, and the attempt it will make. */
    public final Map<LogEvent, Integer> scheduled = new HashMap<>();
    public final ScheduledExecutorService executor;
    public final EventDatabase store;
    /** The uploader the jobs run; set once it is made (each refers to the other). */
    public StoreHolder uploader;

    public RetryScheduler(ScheduledExecutorService executor, EventDatabase store) {
        this.executor = executor;
        this.store = store;
    }

    /**
     * Without force, a context keeps the upload it has pending unless this attempt is newer (the
     * retry that a running job asks for while its own attempt is still marked pending).
     */
    public void schedule(LogEvent context, int attempt, boolean force) {
        synchronized (scheduled) {
            Integer pending = scheduled.get(context);
            if (!force && pending != null && attempt <= pending) {
                Log.d("TRuntime.WorkScheduler", "Upload for context " + context + " is already scheduled. Returning...");
                return;
            }
            scheduled.put(context, attempt);
        }
        executor.schedule(new PaymentRedirectTask(uploader, context, attempt, new Done(this, context, attempt), 1),
                delayMillis(context, attempt), TimeUnit.MILLISECONDS);
    }

    public long delayMillis(LogEvent context, int attempt) {
        long backoff = 0;
        if (attempt > 1) {
            backoff = BASE_DELAY_MS << Math.min(attempt - 2, 20);
        }
        long untilAllowed = store.getNextCallTime(context) - store.clock.getTime();
        return Math.min(MAX_DELAY_MS, Math.max(backoff, untilAllowed));
    }

    /** Runs when an upload job ends: the context no longer has that job pending. */
    static final class Done implements Runnable {
        final RetryScheduler scheduler;
        final LogEvent context;
        final int attempt;

        Done(RetryScheduler scheduler, LogEvent context, int attempt) {
            this.scheduler = scheduler;
            this.context = context;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            synchronized (scheduler.scheduled) {
                Integer pending = scheduler.scheduled.get(context);
                // A newer job (a retry made while this one ran) stays pending.
                if (pending != null && pending == attempt) {
                    scheduler.scheduled.remove(context);
                }
            }
        }
    }
}
