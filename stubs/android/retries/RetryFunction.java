// Stand-in for Firebase datatransport's Retries.Function: one attempt of a retried call
// (bridge.BackendProxy.apply sends one upload request).
package retries;

/**
 * This interface is empty and not generic, unlike Retries.Function, which declares apply.
 */
public interface RetryFunction {
}
