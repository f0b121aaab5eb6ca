/*
 * Volley error listener tagged with a kind number; the kind only labels the log line, and nothing
 * else is done with the error.
 */
package errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener. kind 6: the WhatsApp-number request of AuthActivity. The number stays
 * empty then, and AuthActivity.openWhatsappChat asks again on the next tap, so the error is only
 * logged.
 */
public final class ErrorListener implements Response.ErrorListener {
    public final int kind;

    public ErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Example: kind 6 prints "whatsappget Error ..." and kind 3 prints "request 3 Error ...".
        // The parentheses make the ternary choose only the prefix.
        System.out.println((kind == 6 ? "whatsappget" : "request " + kind) + " Error " + error);
    }
}
