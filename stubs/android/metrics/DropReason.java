// Stand-in for Firebase datatransport's LogEventDropped.Reason, with the numbers stored in the
// reason column of log_event_dropped.
package metrics;

public enum DropReason {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    MAX_RETRIES_REACHED(4),
    /**
     * The library's Reason also defines 3 and 6. They have no constant here, so forNumber reads
     * them as REASON_UNKNOWN.
     */
    INVALID_PAYLOAD(5);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }

    /** Numbers this code does not know read back as REASON_UNKNOWN. */
    public static DropReason forNumber(int number) {
        for (DropReason reason : values()) {
            if (reason.number == number) return reason;
        }
        return REASON_UNKNOWN;
    }
}
