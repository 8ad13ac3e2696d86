package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Helper class for accessing AppCompat resources.
 */
public abstract class ResourceHelper {

    /**
     * Returns AppCompat color state list.
     * 
     * @param context Context
     * @param colorRes Color resource ID
     * 
     * @return Color state list
     */
    public static ColorStateList getColor(Context context, int colorRes) {
        // The name says color, but this returns the full ColorStateList for the resource, not a
        // single color int.
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /**
     * Returns AppCompat drawable.
     * 
     * @param context Context
     * @param drawableRes Drawable resource ID
     * 
     * @return Drawable
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        // This is loaded through AppCompat's shared resource manager instead of the plain Context.
        return ResourceManagerInternal.get().getDrawable(context, drawableRes);
    }

}
