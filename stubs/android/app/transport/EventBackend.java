// Stand-in for Firebase datatransport's TransportBackend: decorates events before they are stored and
// sends a batch of stored events.
package app.transport;

import app.events.TransportEvent;

import bridge.BackendResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * Here send takes events and metrics and answers with HTTP codes; the library's
 * TransportBackend.send takes one BackendRequest and answers with a status kind.
 */
public interface EventBackend {
    TransportEvent decorate(TransportEvent event);

    /** clientMetrics may be null; the reply is the last HTTP exchange (500 when none completed). */
    BackendResponse send(List<TransportEvent> events, JSONObject clientMetrics);
}
