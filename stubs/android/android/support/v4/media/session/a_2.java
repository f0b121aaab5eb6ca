// Stand-in for an R8-merged library class that cannot be had: the WorkManager operation state
// (superclass of app.result.Success / InProgress / Failure) merged with the Firebase datatransport
// logging helpers that bridge.BackendProxy calls. Only the members the sources use.
package android.support.v4.media.session;

import android.util.Log;

public abstract class a_2 {

    /**
     * Log tag of a transport component: every tag shares one prefix, so all upload logging can be
     * switched on with one setprop. Tags are cut to the 23 characters older Android allows.
     */
    public static String l(String tag) {
        String full = "TRuntime." + tag;
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    /**
     * Error with its cause; errors are always logged.
     */
    public static void i(Exception e, String tag, String message) {
        Log.e(l(tag), message, e);
    }

    /**
     * Debug line with one format argument; formatted only when debug logging is on for the tag.
     */
    public static void h(String tag, String format, Object arg) {
        String logTag = l(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
