// Stand-in for Firebase datatransport's TransportContext under the name the event store's
// loadActiveContexts result is iterated with (bridge.BackendProxy default kind). Same thing as
// app.events.LogEvent, which carries the members.
package transport;

import app.events.LogEvent;

public final class EventContext extends LogEvent {
    public EventContext(String backendName, byte[] extras, int priority) {
        super(backendName, extras, priority);
    }
}
