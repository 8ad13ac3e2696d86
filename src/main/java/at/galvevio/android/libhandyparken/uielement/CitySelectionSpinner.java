/*
 * Spinner that forwards programmatic selections to a separately registered city listener and
 * records whether the user has touched it. Both setSelection overloads share selectedPosition to
 * suppress repeated reports. onTouchEvent sets a flag that callers read with isOpenedByUser and
 * clear with resetOpenedByUser.
 */
package at.galvevio.android.libhandyparken.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Spinner that reports selections to a separate city listener when the selected position changes.
 */
public class CitySelectionSpinner extends Spinner {

    private AdapterView.OnItemSelectedListener citySelectedListener;
    /**
     * Last position reported to the city listener, or -1 before any report; it changes only while
     * a listener is set.
     */
    public int selectedPosition = -1;
    private boolean touched;

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // Notifies only on a change, so calling setSelection(3) twice reports 3 once. The listener
        // gets a null view, and getAdapter() must be non-null.
        if( citySelectedListener!=null && selectedPosition != position) {
            citySelectedListener.onItemSelected(this, null, position, getAdapter().getItemId(position));
            selectedPosition = position;
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        // With animate true the listener is notified even when the position is unchanged.
        if (citySelectedListener!=null && (animate || selectedPosition != position)) {
                citySelectedListener.onItemSelected(this, null, position, getAdapter().getItemId(position));
                selectedPosition = position;
        }
    }

    public CitySelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeDropdown() {
        onDetachedFromWindow();
    }

    public boolean isOpenedByUser() {
        return touched;
    }

    public void resetOpenedByUser() {
        touched = false;
    }

    /**
     * touched stays true after any touch event until resetOpenedByUser() is called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touched = true;
        return super.onTouchEvent(event);
    }

    /**
     * Stores the listener that is notified when a city is selected.
     */
    public void setOnCitySelectedListener(AdapterView.OnItemSelectedListener listener){
        citySelectedListener = listener;
    }
}
