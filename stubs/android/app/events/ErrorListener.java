// Stand-in for Firebase datatransport's TransportScheduleCallback: the type of the callback that
// UiRunnable's mode-3 constructor takes (and does not keep).
package app.events;

/**
 * Lacks onSchedule(Exception).
 */
public interface ErrorListener {
}
