/*
 * Fills a LinearLayout with one dot per page, marking the selected page with the enabled drawable
 * and, on request, a purple tint.
 */
package app.peldero;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import at.galvevio.android.libhandyparken.R;

/**
 * PageIndicator adds small dots beneath the swiped pages. The dots correspond to the number of pages and the active one is enlightened.
 */
public abstract class PageIndicator {
    public static void addIndicatorDots(Context context, LinearLayout layout, int selectedPage, int totalPages, boolean...colorize) {
        // With zero or one page nothing is added; existing children stay, so each call appends
        // totalPages more dots.
        if (totalPages > 1) {
            final int dotDistance = 8; // px
            for (int i = 0; i < totalPages; i++) {
                final ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The gap is a right margin of 8 raw pixels, not density-scaled units.
                lp.setMargins(0, 0, dotDistance, 0);
                dot.setLayoutParams(lp);
                if (i == selectedPage) {
                    dot.setImageResource(R.drawable.ic_circle_enable);
                    // Only the first colorize value counts, and omitting it means no tint; a
                    // selectedPage outside 0 to totalPages - 1 leaves every dot disabled.
                    if (colorize.length > 0 && colorize[0]) {
                        dot.setColorFilter(ContextCompat.getColor(context, R.color.ep_purple));
                    }
                } else {
                    dot.setImageResource(R.drawable.ic_circle_disabled);
                }
                layout.addView(dot);
            }
            layout.invalidate();
        }
    }
}
