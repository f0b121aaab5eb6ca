// Stand-in for Firebase datatransport's Logging helpers (not on the class path), which
// bridge.BackendProxy calls.
package android.support.v4.media.session;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    /**
     * Log tag of a transport component: every tag shares one prefix, so all upload logging can be
     * switched on with one setprop. Tags are cut to the 23 characters older Android allows.
     */
    public static String tag(String tag) {
        String full = "TRuntime." + tag;
        // Cut on every API level here; Firebase's Logging cuts tags only below API 26.
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    /**
     * Error with its cause; errors are always logged.
     */
    public static void error(Exception e, String tag, String message) {
        Log.e(tag(tag), message, e);
    }

    /**
     * Debug line with one format argument; formatted only when debug logging is on for the tag.
     */
    public static void debug(String tag, String format, Object arg) {
        String logTag = tag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
