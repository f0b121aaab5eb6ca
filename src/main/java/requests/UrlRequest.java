package requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A Volley GET whose reply is one JSON object (AuthActivity's WhatsApp number fetch). */
public final class UrlRequest extends JsonObjectRequest {
    public UrlRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }
}
