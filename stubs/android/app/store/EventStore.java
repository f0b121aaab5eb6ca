// Stand-in for Firebase datatransport's SQLiteEventStore seen as the SynchronizationGuard (the
// store's guard fields are cast to this name); persistence.EventDatabase implements it.
package app.store;

import app.sync.SyncGuard;

public interface EventStore extends SyncGuard {
}
