// Stand-in for Firebase datatransport's LogResponse: the upload server's JSON reply, of which only
// nextRequestWaitMillis (a number or a numeric string) is read.
package parsing;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    public final long nextRequestWaitMillis;

    public ResponseParser(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static ResponseParser parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    long wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                    return new ResponseParser(wait);
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } catch (NumberFormatException | IllegalStateException e) {
            // A bad number or a wrong token becomes an IOException here. The library's
            // LogResponse.fromJson does not catch these exceptions, so they pass on unwrapped.
            throw new IOException("Malformed upload response", e);
        } finally {
            json.close();
        }
    }
}
