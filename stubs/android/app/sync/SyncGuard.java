// Stand-in for Firebase datatransport's SynchronizationGuard: runs a critical section exclusively
// (the event store does it in a database transaction).
package app.sync;

import sync.GuardedTask;

public interface SyncGuard {
    /** Throws SyncException when the guard cannot be entered in time. */
    Object runGuarded(GuardedTask task);
}
