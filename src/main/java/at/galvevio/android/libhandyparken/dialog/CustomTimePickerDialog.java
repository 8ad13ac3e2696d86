package at.galvevio.android.libhandyparken.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The start-time picker of the booking screen: a TimePickerDialog in the given theme whose title
 * the caller sets to the booking day.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    public CustomTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
