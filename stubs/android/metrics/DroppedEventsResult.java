// Stand-in for Firebase datatransport's ClientMetrics (with its TimeWindow, GlobalMetrics,
// LogSourceMetrics and LogEventDropped parts): the dropped-event report that bridge.BackendProxy
// kind 6 builds from log_event_dropped and the uploader sends with each batch.
package metrics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DroppedEventsResult {
    public final TimeWindow timeWindow;
    public final List<SourceMetrics> logSourceMetrics;
    public final GlobalMetrics globalMetrics;
    public final String appNamespace;

    public DroppedEventsResult(TimeWindow timeWindow, List<SourceMetrics> logSourceMetrics, GlobalMetrics globalMetrics, String appNamespace) {
        this.timeWindow = timeWindow;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray sources = new JSONArray();
        for (SourceMetrics source : logSourceMetrics) {
            JSONArray dropped = new JSONArray();
            for (Dropped d : source.dropped) {
                dropped.put(new JSONObject().put("eventsDroppedCount", d.count).put("reason", d.reason.name()));
            }
            sources.put(new JSONObject().put("logSource", source.logSource).put("logEventDropped", dropped));
        }
        JSONObject json = new JSONObject().put("logSourceMetrics", sources).put("appNamespace", appNamespace);
        if (timeWindow != null) {
            json.put("window", new JSONObject().put("startMs", timeWindow.startMs).put("endMs", timeWindow.endMs));
        }
        if (globalMetrics != null) {
            json.put("globalMetrics", new JSONObject().put("storageMetrics", new JSONObject()
                    .put("currentCacheSizeBytes", globalMetrics.currentCacheSizeBytes)
                    .put("maxCacheSizeBytes", globalMetrics.maxCacheSizeBytes)));
        }
        return json;
    }

    /** Time since the last metrics upload (start) up to when the report was made (end). */
    public static final class TimeWindow {
        public final long startMs;
        public final long endMs;

        public TimeWindow(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    /** Size of the event database against its limit. */
    public static final class GlobalMetrics {
        public final long currentCacheSizeBytes;
        public final long maxCacheSizeBytes;

        public GlobalMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
            this.currentCacheSizeBytes = currentCacheSizeBytes;
            this.maxCacheSizeBytes = maxCacheSizeBytes;
        }
    }

    /** Drops of one log source (transport name). */
    public static final class SourceMetrics {
        public final String logSource;
        public final List<Dropped> dropped;

        public SourceMetrics(String logSource, List<Dropped> dropped) {
            this.logSource = logSource;
            this.dropped = dropped;
        }
    }

    /** One row of log_event_dropped. */
    public static final class Dropped {
        public final long count;
        public final DropReason reason;

        public Dropped(long count, DropReason reason) {
            this.count = count;
            this.reason = reason;
        }
    }
}
