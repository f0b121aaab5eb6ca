// Stand-in for a Firebase datatransport lambda (SQLiteEventStore.loadClientMetrics'
// cursor function, kind 3): turns the rows of log_event_dropped into the ClientMetrics report.
package mappers;

import android.database.Cursor;

import app.core.LogEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metrics.DropReason;
import metrics.DroppedEventsResult;

import persistence.EventDatabase;

public final class CursorMapper implements EventDatabase.Function<Cursor, DroppedEventsResult> {
    public final EventDatabase eventStore;
    public final Map<String, List<DroppedEventsResult.Dropped>> bySource;
    public final LogEventBuilder builder;
    public final int kind;

    @SuppressWarnings("unchecked")
    public CursorMapper(EventDatabase eventStore, Map map, LogEventBuilder builder, int kind) {
        this.eventStore = eventStore;
        this.bySource = map;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public DroppedEventsResult apply(Cursor cursor) {
        if (kind != 3) {
            throw new IllegalStateException("CursorMapper kind " + kind + " is not known");
        }
        // Rows come as (log_source, reason, events_dropped_count); they are grouped by source.
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            DropReason reason = DropReason.forNumber(cursor.getInt(1));
            long count = cursor.getLong(2);
            List<DroppedEventsResult.Dropped> list = bySource.get(logSource);
            if (list == null) {
                list = new ArrayList<>();
                bySource.put(logSource, list);
            }
            list.add(new DroppedEventsResult.Dropped(count, reason));
        }
        for (Map.Entry<String, List<DroppedEventsResult.Dropped>> entry : bySource.entrySet()) {
            builder.logSourceMetrics.add(new DroppedEventsResult.SourceMetrics(entry.getKey(), entry.getValue()));
        }
        builder.timeWindow = new DroppedEventsResult.TimeWindow(eventStore.lastMetricsUploadMillis(), eventStore.clock.getTime());
        builder.globalMetrics = new DroppedEventsResult.GlobalMetrics(eventStore.storageSizeBytes(), eventStore.config.maxStorageSizeInBytes);
        builder.appNamespace = eventStore.packageName;
        return builder.build();
    }
}
