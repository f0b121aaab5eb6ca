// Stand-in for Firebase datatransport's CctTransportBackend (runtime 3.1.9 is not on the class path):
// batches stored events into one JSON request and sends it through bridge.BackendProxy.apply,
// following up to four redirects. The encoder writes that JSON (firebase-encoders' DataEncoder).
package bridge;

import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import app.events.TransportEvent;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportUploader {
    public final DataEncoder encoder = new JsonEncoder();
    public final int readTimeout;
    public final URL endPoint;
    public final String apiKey;

    public TransportUploader(URL endPoint, String apiKey, int readTimeout) {
        this.endPoint = endPoint;
        this.apiKey = apiKey;
        this.readTimeout = readTimeout;
    }

    /** clientMetrics may be null. A request that could not be made at all answers 500. */
    public BackendResponse send(List<TransportEvent> events, JSONObject clientMetrics) {
        JSONObject payload;
        try {
            payload = batch(events, clientMetrics);
        } catch (JSONException e) {
            Log.e("TRuntime.CctTransportBac", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        BackendProxy proxy = new BackendProxy(this, 0);
        BackendRequest request = new BackendRequest(endPoint, payload, apiKey);
        try {
            // Up to five attempts: each redirect repeats the same payload at the new URL.
            for (int attempt = 1; ; attempt++) {
                BackendResponse response = proxy.apply(request);
                if (response.redirect == null || attempt == 5) {
                    return response;
                }
                Log.d("TRuntime.CctTransportBac", "Following redirect to: " + response.redirect);
                request = new BackendRequest(response.redirect, payload, apiKey);
            }
        } catch (IOException e) {
            Log.e("TRuntime.CctTransportBac", "Could not make request to the backend", e);
            return new BackendResponse(500, null, 0L);
        }
    }

    /** One log request per transport name, each with its events, as the CCT JSON format has it. */
    static JSONObject batch(List<TransportEvent> events, JSONObject clientMetrics) throws JSONException {
        Map<String, JSONArray> bySource = new LinkedHashMap<>();
        for (TransportEvent event : events) {
            JSONArray list = bySource.get(event.transportName);
            if (list == null) {
                list = new JSONArray();
                bySource.put(event.transportName, list);
            }
            // Each event here carries only its times, code, payload and metadata; the library's
            // events also carry the timezone offset and network details.
            JSONObject json = new JSONObject()
                    .put("eventTimeMs", event.eventMillis)
                    .put("eventUptimeMs", event.uptimeMillis)
                    .put("sourceExtension", Base64.encodeToString(event.payload, Base64.NO_WRAP));
            if (event.code != null) json.put("eventCode", event.code.intValue());
            if (!event.metadata.isEmpty()) json.put("metadata", new JSONObject(event.metadata));
            list.put(json);
        }
        JSONArray requests = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : bySource.entrySet()) {
            // These requests carry no client info, unlike the library's, which add device details
            // to each log request.
            requests.put(new JSONObject()
                    .put("requestTimeMs", System.currentTimeMillis())
                    .put("requestUptimeMs", SystemClock.elapsedRealtime())
                    .put("logSourceName", entry.getKey())
                    .put("logEvent", entry.getValue()));
        }
        JSONObject payload = new JSONObject().put("logRequest", requests);
        if (clientMetrics != null) payload.put("clientMetrics", clientMetrics);
        return payload;
    }

    /** Writes a JSONObject payload; anything else cannot be encoded. */
    static final class JsonEncoder implements DataEncoder {
        @Override
        public void encode(Object payload, Writer writer) throws IOException {
            if (!(payload instanceof JSONObject)) {
                throw new EncodingException("Couldn't find encoder for type " + (payload == null ? "null" : payload.getClass().getName()));
            }
            writer.write(payload.toString());
            // The caller closes only the stream under the writer, so the writer is flushed here.
            writer.flush();
        }

        @Override
        public String encode(Object payload) {
            StringWriter writer = new StringWriter();
            try {
                encode(payload, writer);
            } catch (IOException e) {
                throw new EncodingException("Couldn't encode payload", e);
            }
            return writer.toString();
        }
    }
}
