// Stand-in for WorkManager's Operation.State (not on the class path): the superclass of
// app.result.Success / InProgress / Failure.
package android.support.v4.media.session;

public abstract class OperationState {
}
