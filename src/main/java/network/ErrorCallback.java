/*
 * Single-abstract-method interface whose default method adapts Volley's error callback to onError,
 * so a lambda for onError can serve as a Response.ErrorListener.
 */
package network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request error without its details (GameActionHandler shows "Unable to load contact
 * details"). It is a Volley error listener too, so an implementer can be handed to a request
 * directly.
 */
public interface ErrorCallback extends Response.ErrorListener {
    void onError();

    @Override
    default void onErrorResponse(VolleyError error) {
        onError();
    }
}
