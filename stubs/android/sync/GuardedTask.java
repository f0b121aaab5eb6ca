// Stand-in for Firebase datatransport's SynchronizationGuard.CriticalSection: work run inside the
// event store's guard (one database transaction).
package sync;

/**
 * This interface is not generic, unlike the library's CriticalSection<T>, whose execute returns T.
 */
public interface GuardedTask {
    Object execute();
}
