/*
 * Reads a whole stream as UTF-8 text and closes it afterwards, also when reading throws.
 */
package at.galvevio.android.libhandyparken.utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public abstract class FileStringReader {
    public static String toUTF8StringAndClose(InputStream stream) throws IOException{
        try {
            return IOUtils.toString(stream, Charsets.UTF_8);
        }finally{
            // The null check keeps close from throwing over the original error.
            if(stream != null)
                stream.close();
        }
    }
}
