// Stand-in for Firebase datatransport's Retries.Function: one attempt of a retried call
// (bridge.BackendProxy.apply sends one upload request).
package retries;

import java.io.IOException;

public interface RetryFunction {
    Object apply(Object input) throws IOException;
}
