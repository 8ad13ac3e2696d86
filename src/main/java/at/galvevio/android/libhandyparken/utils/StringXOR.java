/*
 * Base64-decodes a string, XORs its bytes with a cycling key and re-encodes them; running it twice
 * with the same key restores the input.
 */
package at.galvevio.android.libhandyparken.utils;

import android.util.Base64;

public abstract class StringXOR
{
    public static String xor(final String toEncrypt, final String key)
    {
        byte[] objects = Base64.decode(toEncrypt, Base64.NO_WRAP);
        byte[] xor = xor(objects, key.getBytes());
        byte[] encode = Base64.encode(xor, Base64.NO_WRAP);
        return new String(encode);
    }

    private static byte[] xor(final byte[] input, final byte[] key)
    {
        byte[] output = new byte[input.length];

        for (int i = 0 ; i < input.length ; i++)
        {
            // The key repeats: with 5 input bytes and a 2-byte key, key indices 0,1,0,1,0 are
            // used; an empty key throws ArithmeticException.
            output[i] = (byte) (input[i] ^ key[i % key.length]);
        }
        return output;
    }
}
