/*
 * Splits a string into consecutive chunkSize-character pieces; the last piece holds the remainder.
 */
package at.galvevio.android.libhandyparken.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * String-Splitter in Chunks einer bestimmten Länge
 *
 */
public abstract class StringChunkUtils {
    public static List splitIntoChunks(final String s, final int chunkSize) {
        // Ceiling division gives the exact chunk count: length 7 with size 3 gives (7+2)/3 = 3
        // chunks ("abc", "def", "g").
        final List chunks = new ArrayList((s.length() + chunkSize - 1) / chunkSize);

        for (int start = 0; start < s.length(); start += chunkSize) {
            chunks.add(s.substring(start, Math.min(s.length(), start + chunkSize)));
        }

        return chunks;
    }
}
