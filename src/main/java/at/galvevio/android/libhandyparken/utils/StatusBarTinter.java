/*
 * Wraps an activity's window as a builder: the setters only record fits-system-windows and the
 * status bar colour, and apply writes both to the window and installs an insets listener on the
 * content view. Nothing reaches the window before apply is called.
 */
package at.galvevio.android.libhandyparken.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Colours the status bar and, when the window draws edge to edge, keeps the content below the
 * system bars.
 */
public final class StatusBarTinter {

    private final Window window;
    /**
     * Defaults to true, so the decor fits the system windows unless disableFitsSystemWindows was
     * called.
     */
    private boolean fitsSystemWindows = true;
    /**
     * Zero until setStatusBarColor is called; apply writes whatever value is held.
     */
    private int statusBarColor;

    private StatusBarTinter(Window window) {
        this.window = window;
    }

    /** Null when the activity has no window yet. */
    public static StatusBarTinter from(Activity activity) {
        Window window = activity.getWindow();
        return window == null ? null : new StatusBarTinter(window);
    }

    public StatusBarTinter disableFitsSystemWindows() {
        fitsSystemWindows = false;
        return this;
    }

    public StatusBarTinter setStatusBarColor(int color) {
        statusBarColor = color;
        return this;
    }

    public StatusBarTinter apply() {
        WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows);
        window.setStatusBarColor(statusBarColor);
        View content = window.getDecorView().findViewById(android.R.id.content);
        // Pads the content view by the system bar insets on each insets pass and returns the
        // insets as given.
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        return this;
    }
}
