/*
 * Wraps another transformation so that it applies to an animated GIF drawable. transform wraps the
 * drawable's first frame with the bitmap pool, runs the wrapped transformation on it, and hands
 * that transformation and the resulting frame back to the drawable; it then returns the original
 * input. Cache key, equality and hash code all delegate to the wrapped transformation, so two
 * wrappers around equal transformations count as equal.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.d_2;
import com.bumptech.glide.load.engine.s_2;
import com.bumptech.glide.load.resource.bitmap.f_2;

import java.security.MessageDigest;

import transform.Transformation;
import util.Preconditions;

/**
 * A simple {@link Transformation} that is used to wrap an
 * existing {@link Transformation} and apply the given wrapped
 * Transformation to any Gif frames contained in a {@link app.gif.GifDrawable}.
 */
public class GifBitmapTransformation implements Transformation {

    private final Transformation wrappedTransformation;

    public GifBitmapTransformation(Transformation wrapped) {
        this.wrappedTransformation = (Transformation) Preconditions.checkNotNull(wrapped);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrappedTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public s_2 transform(Context context, s_2 input, int outWidth, int outHeight) {
        // The input must hold a GifDrawable; any other content fails this cast.
        GifDrawable drawable = (GifDrawable)input.get();
        d_2 bitmapPool = com.bumptech.glide.b_2.c(context).f();
        Bitmap firstFrame = drawable.getFirstFrame();
        s_2 firstFrameResource = new f_2(firstFrame, bitmapPool);
        s_2 transformed = this.wrappedTransformation.transform(context, firstFrameResource, outWidth, outHeight);
        // If the wrapped transformation returned the same resource, the first-frame wrapper is
        // still in use and b() is skipped; only a distinct result triggers it.
        if (!firstFrameResource.equals(transformed)) {
            firstFrameResource.b();
        }

        Bitmap transformedFrame = (Bitmap)transformed.get();
        drawable.setFrameTransformation(this.wrappedTransformation, transformedFrame);
        return input;
    }

    public boolean equals(Object o) {
        if (o instanceof GifBitmapTransformation) {
            GifBitmapTransformation other = (GifBitmapTransformation)o;
            return this.wrappedTransformation.equals(other.wrappedTransformation);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.wrappedTransformation.hashCode();
    }
}
