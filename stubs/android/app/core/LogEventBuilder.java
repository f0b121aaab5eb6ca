// Stand-in for Firebase datatransport's ClientMetrics.Builder: bridge.BackendProxy kind 6 sets its
// fields, mappers.CursorMapper fills them from the database and builds the report.
package app.core;

import java.util.List;

import metrics.DroppedEventsResult;

public final class LogEventBuilder {
    public DroppedEventsResult.TimeWindow timeWindow;
    /**
     * Null until set; ClientMetrics.Builder starts with an empty list.
     */
    public List<DroppedEventsResult.SourceMetrics> logSourceMetrics;
    public DroppedEventsResult.GlobalMetrics globalMetrics;
    public String appNamespace;

    public DroppedEventsResult build() {
        return new DroppedEventsResult(timeWindow, logSourceMetrics, globalMetrics, appNamespace);
    }
}
