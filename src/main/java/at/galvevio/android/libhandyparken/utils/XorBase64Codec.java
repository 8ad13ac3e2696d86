package at.galvevio.android.libhandyparken.utils;

import android.util.Base64;

/**
 * Decodes a Base64-encoded XOR-encoded String.
 *
 */
public abstract class XorBase64Codec {

    /**
     * Encodes a Base64-encoded input String by XOR-ing it with
     * the XOR-key String and Base64-encoding it again before returning it.
     *
     * Keep in mind that applying this routine twice using the same key decodes the String
     * to the initial state.
     *
     * @param base64Content - encoded content
     * @param xorKey - key used for encoding
     * @return decoded content
     */
    public static String xorEncodeBase64(final String base64Content, final String xorKey) {
        // Because XOR is its own inverse, calling this again with the same key restores the input.
        // The output is Base64 without line breaks.
        final byte[] encodedStringBytes = Base64.decode(base64Content, Base64.NO_WRAP);
        // getBytes() uses the platform default charset, so the key bytes depend on it.
        final byte[] decodedStringBytes = xorBytes(encodedStringBytes, xorKey.getBytes());
        return new String(Base64.encode(decodedStringBytes, Base64.NO_WRAP));
    }

    /**
     * XOR's the input bytes against the key bytes and returns the result.
     *
     * @param input - a byte array you want to XOR
     * @param key - a byte array you want to XOR
     * @return a byte array of the same length as the input bytes
     */
    private static byte[] xorBytes(final byte[] input, final byte[] key) {
        // The key repeats cyclically. With 5 input bytes and a 2-byte key, key indexes 0,1,0,1,0
        // are used. An empty key makes i % 0 throw for any non-empty input.
        final byte[] output = new byte[input.length];

        for (int i = 0; i < input.length; i++) {
            output[i] = (byte) (input[i] ^ key[i % key.length]);
        }

        return output;
    }
}
