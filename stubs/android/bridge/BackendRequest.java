// Stand-in for Firebase datatransport's CctTransportBackend.HttpRequest: where one upload goes, its
// payload (encoded by the uploader's encoder) and the optional API key.
package bridge;

import java.net.URL;

public final class BackendRequest {
    public final URL url;
    public final Object payload;
    public final String apiKey;

    public BackendRequest(URL url, Object payload, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}
