// Stand-in for Firebase datatransport's TransportBackend: decorates events before they are stored and
// sends a batch of stored events.
package app.transport;

import app.events.Callback2;

import bridge.BackendResponse;

import java.util.List;

import org.json.JSONObject;

public interface EventBackend {
    Callback2 decorate(Callback2 event);

    /** clientMetrics may be null; the reply is the last HTTP exchange (500 when none completed). */
    BackendResponse send(List<Callback2> events, JSONObject clientMetrics);
}
