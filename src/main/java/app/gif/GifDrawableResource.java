package app.gif;

import com.bumptech.glide.load.engine.o_2;

import drawable.DrawableResource;

/**
 * A resource wrapping a GifDrawable.
 */
public class GifDrawableResource extends DrawableResource<GifDrawable> implements o_2 {
    /**
     * Every method below casts drawable to GifDrawable, so only GifDrawable instances belong here.
     */
    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    // Returns the class of the wrapped resource.
    @Override
    public Class<GifDrawable> c() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        return ((GifDrawable)this.drawable).getSize();
    }


    // Prepares the first frame for drawing.
    @Override
    public void a() {
       ((GifDrawable)this.drawable).getFirstFrame().prepareToDraw();
    }

    // Stops the animation and recycles the drawable.
    @Override
    public void b() {
        ((GifDrawable)this.drawable).stop();
        ((GifDrawable)this.drawable).recycle();
    }
}
