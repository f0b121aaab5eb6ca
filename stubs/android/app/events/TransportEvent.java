// Stand-in for Firebase datatransport's EventInternal: one event (transport name, payload, times,
// code, metadata) on its way to the event store.
package app.events;

import java.util.HashMap;
import java.util.Map;

public final class TransportEvent {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Integer code;
    /**
     * Mutable map; EventInternal's getMetadata gives an unmodifiable view.
     */
    public final Map<String, String> metadata = new HashMap<>();

    public TransportEvent(String transportName, byte[] payload, long eventMillis, long uptimeMillis, Integer code) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.code = code;
    }
}
