// Stand-in for Firebase datatransport's CctTransportBackend seen as a TransportBackend: before an
// event is stored it gets the device metadata the upload carries; sending is bridge.TransportUploader's.
package app.bridge;

import android.os.Build;

import app.events.TransportEvent;
import app.transport.EventBackend;

import bridge.TransportUploader;

import java.net.URL;
import java.util.Locale;
import java.util.TimeZone;

public final class UploadBackend extends TransportUploader implements EventBackend {

    public UploadBackend(URL endPoint, String apiKey, int readTimeout) {
        super(endPoint, apiKey, readTimeout);
    }

    /** A copy of the event with the device's details added to its metadata. */
    @Override
    public TransportEvent decorate(TransportEvent event) {
        // CctTransportBackend also adds network type, mobile subtype, MCC/MNC and app build keys,
        // which are left out here.
        TransportEvent decorated = new TransportEvent(event.transportName, event.payload, event.eventMillis, event.uptimeMillis, event.code);
        decorated.metadata.putAll(event.metadata);
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", String.valueOf(Build.MODEL));
        decorated.metadata.put("hardware", String.valueOf(Build.HARDWARE));
        decorated.metadata.put("device", String.valueOf(Build.DEVICE));
        decorated.metadata.put("product", String.valueOf(Build.PRODUCT));
        decorated.metadata.put("manufacturer", String.valueOf(Build.MANUFACTURER));
        decorated.metadata.put("fingerprint", String.valueOf(Build.FINGERPRINT));
        decorated.metadata.put("locale", Locale.getDefault().getLanguage());
        decorated.metadata.put("country", Locale.getDefault().getCountry());
        // Taken at the event's time; CctTransportBackend takes the offset at the current time.
        decorated.metadata.put("tz-offset", String.valueOf(TimeZone.getDefault().getOffset(event.eventMillis) / 1000));
        return decorated;
    }
}
