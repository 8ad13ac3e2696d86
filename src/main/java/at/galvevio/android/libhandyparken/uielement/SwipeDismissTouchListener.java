package at.galvevio.android.libhandyparken.uielement;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a view sideways out of sight. A swipe past a third of the view's width
 * slides it out and calls onSwipe; a shorter one moves it back.
 */
public abstract class SwipeDismissTouchListener implements View.OnTouchListener {
    private final int touchSlop;
    private float downX;
    private boolean swiping;

    public SwipeDismissTouchListener(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Called once the view has slid out. The view is put back in place afterwards, so the callback
     * decides whether it stays visible.
     */
    public abstract void onSwipe();

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - downX;
                if (!swiping && Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / view.getWidth()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                float totalX = event.getRawX() - downX;
                if (swiping && Math.abs(totalX) > view.getWidth() / 3f) {
                    view.animate().translationX(Math.signum(totalX) * view.getWidth()).alpha(0f)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    onSwipe();
                                    view.setTranslationX(0f);
                                    view.setAlpha(1f);
                                }
                            });
                } else {
                    view.animate().translationX(0f).alpha(1f);
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.animate().translationX(0f).alpha(1f);
                swiping = false;
                return true;
            default:
                return false;
        }
    }
}
