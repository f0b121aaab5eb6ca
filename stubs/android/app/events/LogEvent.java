// Stand-in for Firebase datatransport's TransportContext (runtime 3.1.9 is not on the class path):
// the backend an event goes to, with the backend's extras and a priority. Only what the callers use.
package app.events;

import java.util.Arrays;

public class LogEvent {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public LogEvent(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    // Contexts loaded back from the store (transport.EventContext) equal the ones that were stored,
    // so the scheduler keeps one pending upload per context.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LogEvent)) return false;
        LogEvent other = (LogEvent) o;
        return backendName.equals(other.backendName) && priority == other.priority && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        return (backendName.hashCode() * 31 + priority) * 31 + Arrays.hashCode(extras);
    }

    @Override
    public String toString() {
        // Firebase's TransportContext also prints the extras, in Base64; they are left out here.
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
