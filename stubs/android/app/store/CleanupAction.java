// Stand-in for Firebase datatransport's EventStore interface, as the Uploader holds it; the same
// thing as persistence.CleanupAction (bridge.BackendProxy kind 7 runs its cleanUp).
package app.store;

public interface CleanupAction extends persistence.CleanupAction {
}
