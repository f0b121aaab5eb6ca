/*
 * Static helper for writing one-line errors to a stream the caller chooses; the private
 * constructor stops anyone from creating an instance.
 */
package app.util;

import java.io.PrintStream;

/**
 * The callbacks' failure logging, shared so each writes one line in the same form.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Writes the prefix followed by the throwable's class and message, for example
     * "transferVerify Error java.net.ConnectException: Failed to connect".
     */
    public static void printError(String prefix, Throwable t, PrintStream out) {
        // Concatenation calls t.toString(), which gives the class name plus ": message" when a
        // message exists; no separator is added, so the prefix must supply its own.
        out.println(prefix + t);
    }
}
