/*
 * Lets the user pick a booking time on the watch and returns it to the caller. On creation,
 * reflection switches the time picker's minute wheel to four quarter-hour entries, and the current
 * time is rounded up to the next quarter hour. Each later change of time relabels the screen as a
 * booking for today or tomorrow. The flag mMinuteIndexed is shared by the click and change
 * handlers so that both turn wheel indexes back into minutes. If the reflection fails before the
 * wheel is switched, the flag stays false and raw minutes are used.
 */
package at.galvevio.android.handyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import at.galvevio.android.handyparken.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdvancedBookingActivity extends WearableActivity implements View.OnClickListener, TimePicker.OnTimeChangedListener {

    /**
     * Minutes between selectable entries; 60 divided by it gives the four entries 00, 15, 30 and
     * 45.
     */
    private static final int TIME_PICKER_INTERVAL = 15;

    @BindView(R.id.advanced_timePicker) TimePicker tp_timePicker;
    @BindView(R.id.advanced_text) TextView tv_text;
    @BindView(R.id.advanced_now) Button bv_now;
    @BindView(R.id.advanced_finish) Button bv_finish;

    // True once the minute picker holds quarter-hour indexes instead of minutes
    private boolean mMinuteIndexed = false;


    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_booking);
        ButterKnife.bind(this);

        bv_finish.setOnClickListener(this);
        bv_now.setOnClickListener(this);

        tp_timePicker.setIs24HourView(true);
        tp_timePicker.setOnTimeChangedListener(this);
        // Called last, after the 24-hour mode and the change listener are set, so the label is
        // filled from the rounded time.
        initTimePickerInterval();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()  ) {
            case R.id.advanced_finish:
                Intent i = new Intent();
                i.putExtra("hour", tp_timePicker.getHour());
                // When indexed, the minute picker holds an index from 0 to 3, not minutes, so it is
                // scaled by the step here. Index 2 gives 30.
                i.putExtra("minute", mMinuteIndexed ? tp_timePicker.getMinute() * TIME_PICKER_INTERVAL : tp_timePicker.getMinute());
                // The label text, today or tomorrow with its date, is returned together with the
                // chosen time.
                i.putExtra("text", tv_text.getText());
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.advanced_now:
                // Result code 1 carries no intent data, so in this case the caller gets no hour or
                // minute.
                setResult(1);
                finish();
                break;
        }
    }

    // The internal minute picker is looked up by reflection to show only quarter-hour steps
    private void initTimePickerInterval() {
        try {
            // The minute wheel's id is found by name in the platform's internal R class; a missing
            // class or field throws and lands in the catch below.
            Class<?> ridClass = Class.forName("com.android.internal.R$id");
            Field field = ridClass.getField("minute");
            NumberPicker minutePicker = (NumberPicker) tp_timePicker.findViewById(field.getInt(null));
            minutePicker.setMinValue(0);
            // With a step of 15 the index range is 0 to 3, and the displayed values map each index
            // to its label.
            minutePicker.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            List<String> displayedValues = new ArrayList<String>();
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
            mMinuteIndexed = true;

            int currentMinute = new Date().getMinutes();
            // Rounds up to the next quarter hour: minute 1 to 15 gives index 1 (15), 16 to 30
            // gives index 2, and 31 to 45 gives index 3. Minute 0 matches no branch.
            if (currentMinute > 0 && currentMinute <= 15)
                minutePicker.setValue(1);
            else if (currentMinute >= 16 && currentMinute <= 30)
                minutePicker.setValue(2);
            else if (currentMinute >= 31 && currentMinute <= 45)
                minutePicker.setValue(3);
            else if (currentMinute > 45) {
                // Past minute 45 the time rounds to the next full hour, so 10:47 becomes 11:00 and
                // 23:50 wraps to 0:00, which onTimeChanged then labels as tomorrow.
                minutePicker.setValue(0);
                if (tp_timePicker.getHour() < 23) {
                    tp_timePicker.setHour(tp_timePicker.getHour() + 1);
                } else {
                    tp_timePicker.setHour(0);
                }
            }
            // Fills the label once for the rounded time; the minute passed here is still an index
            // and is converted inside onTimeChanged.
            onTimeChanged(null, tp_timePicker.getHour(), tp_timePicker.getMinute());
        } catch (Exception e) {
            // The label is still filled when the reflection fails; if mMinuteIndexed was not yet
            // set, the minute is used as it is.
            onTimeChanged(null, tp_timePicker.getHour(), tp_timePicker.getMinute());
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        // When indexed, the minute argument is the picker index 0..3 and is turned back into
        // minutes here. Index 0 stays 0.
        if (mMinuteIndexed && minute == 1)
            minute = 15;
        else if (mMinuteIndexed && minute == 2)
            minute = 30;
        else if (mMinuteIndexed && minute == 3)
            minute = 45;

        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        // A time earlier than now on the current day means the booking falls on tomorrow. At
        // 14:20, choosing 14:15 shows tomorrow's date and choosing 14:30 shows today's.
        if (hour < currentDate.getHours() || (hour == currentDate.getHours() && minute < currentDate.getMinutes())) {
            // Adds 86,400,000 ms, one day, to the current instant to get tomorrow's date for the
            // label.
            Date tomorrow = new Date(currentDate.getTime() + (1000 * 60 * 60 * 24));

            tv_text.setText(
                    getString(R.string.ticket_order_tomorrow)
                            + ", " +
                            sdf.format(tomorrow));
            return;
        }
        tv_text.setText(
                getString(R.string.ticket_order_today)
                        + ", " +
                        sdf.format(currentDate));
    }


}
