// Stand-in for Firebase datatransport's EventStore interface: what bridge.BackendProxy kind 7 casts
// its target to before removing too-old events. persistence.EventDatabase implements it.
package persistence;

/**
 * This interface is empty, unlike the library's EventStore, which declares cleanUp among its
 * methods.
 */
public interface CleanupAction {
}
