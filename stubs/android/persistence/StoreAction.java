// Stand-in for Firebase datatransport's ClientHealthMetricsStore interface: what bridge.BackendProxy
// kind 6 casts its target to before loading the dropped-event counts. persistence.EventDatabase
// implements it.
package persistence;

/**
 * This interface is empty, unlike the library's ClientHealthMetricsStore, which declares
 * loadClientMetrics and resetClientMetrics.
 */
public interface StoreAction {
}
