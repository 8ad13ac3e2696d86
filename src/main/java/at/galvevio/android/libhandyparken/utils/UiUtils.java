/*
 * Shows the given text as a short-duration toast in the given context.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Provides useful ui methods.
 */
public class UiUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
