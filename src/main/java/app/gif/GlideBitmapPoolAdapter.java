/*
 * Lets the GIF decoder get and return bitmaps through the given bitmap pool and byte and int
 * arrays through the array pool, falling back to plain allocation when no array pool was supplied.
 */
package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.b_2;
import com.bumptech.glide.load.engine.bitmap_recycle.d_2;

import gifdecoder.GifDecoder;

public final class GlideBitmapPoolAdapter implements GifDecoder.BitmapProvider {
    private final d_2 bitmapPool;
    private final b_2 arrayPool;

    public GlideBitmapPoolAdapter(d_2 bitmapPool, b_2 arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.e(width, height, config);
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        this.bitmapPool.c(bitmap);
    }

    @Override
    public byte[] getByteArray(int size) {
        // With a null array pool, every request allocates a new array of exactly size, and the
        // matching put calls below do nothing, leaving those arrays to garbage collection.
        return this.arrayPool == null ? new byte[size] : (byte[])this.arrayPool.d(size, byte[].class);
    }

    @Override
    public void putByteArray(byte[] bytes) {
        if (this.arrayPool != null) {
            this.arrayPool.put(bytes);
        }

    }

    @Override
    public int[] getIntArray(int size) {
        return this.arrayPool == null ? new int[size] : (int[])this.arrayPool.d(size, int[].class);
    }

    @Override
    public void putIntArray(int[] bytes) {
        if (this.arrayPool != null) {
            this.arrayPool.put(bytes);
        }

    }

}
