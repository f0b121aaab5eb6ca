// Stand-in for Firebase datatransport's SynchronizationException: the guard could not be entered
// in time.
package app.sync;

public final class SyncException extends RuntimeException {
    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
