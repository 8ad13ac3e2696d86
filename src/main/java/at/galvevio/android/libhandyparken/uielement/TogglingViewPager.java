/*
 * ViewPager whose swiping is switched on or off by screen size at construction, and whose height
 * can follow a separate view. swipeEnabled gates both touch handlers. setHeightView stores a view
 * and requests layout so that onMeasure can size the pager from it.
 */
package at.galvevio.android.libhandyparken.uielement;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

/**
 * ViewPager whose swiping can be switched off and whose height can be taken from a given view.
 */
@SuppressWarnings("unused")
public class TogglingViewPager extends ViewPager {
    /**
     * While this is false the pager neither intercepts nor handles touches, and the superclass
     * never sees them, so events go to the page content instead.
     */
    private boolean swipeEnabled;
    private View heightView;

    public TogglingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSwipeEnabled();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Swiping is off only when getScreenSizeCategory() returns SCREENLAYOUT_SIZE_SMALL. The application context must be
     * a LibHandyParkenApp, or the cast throws.
     */
    protected void updateSwipeEnabled() {
        setSwipeEnabled(!(((LibHandyParkenApp) getContext().getApplicationContext()).getScreenSizeCategory() == Configuration.SCREENLAYOUT_SIZE_SMALL));
    }

    public void setHeightView(View v) {
        heightView = v;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if( heightView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        //apply height
        heightView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int innerHeight = heightView.getMeasuredHeight();
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(innerHeight > 0 ? innerHeight : 0, heightMeasureSpec = View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

}
