// Stand-in for Firebase datatransport's CctTransportBackend.HttpResponse: status code, redirect
// target (or null) and the server's wait hint.
package bridge;

import java.net.URL;

public final class BackendResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public BackendResponse(int code, URL redirect, long nextRequestWaitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
