/*
 * Reads the whole stream as UTF-8 text with Commons IO; the finally block closes the stream even
 * when reading throws.
 */
package at.galvevio.android.libhandyparken.utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

/**
 * Dient zum streambasierten lesen eines Strings.
 */
public abstract class StreamUtils {
    public static String readStreamToString(final InputStream stream) throws IOException {
        try {
            return IOUtils.toString(stream, Charsets.UTF_8);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
