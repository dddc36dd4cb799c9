/*
 * Stand-in for android.net.http.AndroidHttpClient, the Android framework's Apache HTTP client
 * (removed from the framework in API 23, so neither the Android jar used here nor any package
 * registry serves it). Only the static helper HttpSender calls is rebuilt, with the framework's
 * behaviour: a gzip-encoded entity is un-gzipped, any other passes through.
 */
package android.net.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public final class AndroidHttpClient {

    /**
     * Returns the entity's content, wrapped in a GZIPInputStream when its Content-Encoding header
     * names gzip. A null entity gives null.
     */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        if (entity == null) {
            return null;
        }
        InputStream responseStream = entity.getContent();
        if (responseStream == null) {
            return null;
        }
        Header header = entity.getContentEncoding();
        if (header == null || header.getValue() == null) {
            return responseStream;
        }
        if (header.getValue().toLowerCase(Locale.ROOT).contains("gzip")) {
            return new GZIPInputStream(responseStream);
        }
        return responseStream;
    }
}
