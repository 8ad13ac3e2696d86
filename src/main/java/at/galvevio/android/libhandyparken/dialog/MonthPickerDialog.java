/*
 * Lets the user pick a month and a year with two swipeable pagers inside a Material alert dialog,
 * and reports the choice to the hosting Activity. A factory packs the initial month, the initial
 * year and the number of years into the fragment arguments. onCreateDialog reads them, builds the
 * month names and the year list, and positions both pagers. The year pager only offers the
 * yearsBack years that end at the current year, so year and page index are converted back and
 * forth with matching formulas. The positive button hands the pagers' positions, as a year and a
 * zero-based month, to the listener captured in onAttach.
 */
package at.galvevio.android.libhandyparken.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MonthPickerDialog extends DialogFragment {
    protected final static String TAG = "MonthPickerDialog";

    private OnMonthSelectedListener listener;

    private ViewPager monthPicker;
    private ValueAdapter monthAdapter;
    private ViewPager yearPicker;
    private ValueAdapter yearAdapter;
    private int currentYear;
    private int yearsBack;

    private SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());

    /**
     * Starts at today's year and zero-based month and offers ten years ending at the current year.
     */
    public static final MonthPickerDialog create() {
        Calendar calendar = Calendar.getInstance();
        return create(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 10);
    }

    /**
     * month is expected zero-based as in Calendar.MONTH, because it is used directly as the month
     * pager index; yearsBack becomes the number of entries in the year pager.
     */
    public static final MonthPickerDialog create(int year, int month, int yearsBack) {
        MonthPickerDialog dialog = new MonthPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("month", month);
        bundle.putInt("year", year);
        bundle.putInt("yearsBack", yearsBack);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host Activity must implement OnMonthSelectedListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        this.listener = (OnMonthSelectedListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from( getActivity() );

        Bundle arguments = getArguments();

        // currentYear comes from the clock here, not from the arguments. It is stored because
        // finishSelectedValues needs the same base to turn a page index back into a year.
        currentYear = Calendar.getInstance().get( Calendar.YEAR );
        int month = arguments.getInt("month");
        int year = arguments.getInt("year");
        yearsBack = arguments.getInt("yearsBack");

        String[] months = generateMonths();
        String[] years = generateYears( yearsBack, currentYear );

        View view = inflater.inflate(R.layout.dialog_month_picker, null );

        monthAdapter = new ValueAdapter( getActivity(), R.layout.dialog_item_month_picker );
        monthAdapter.setData(months);
        monthAdapter.notifyDataSetChanged();

        yearAdapter = new ValueAdapter( getActivity(), R.layout.dialog_item_year_picker );
        yearAdapter.setData(years);
        yearAdapter.notifyDataSetChanged();

        monthPicker = (ViewPager) view.findViewById(R.id.dialog_month_picker_month );
        yearPicker  = (ViewPager) view.findViewById(R.id.dialog_month_picker_year );

        monthPicker.setAdapter(monthAdapter);
        yearPicker.setAdapter(yearAdapter);

        monthPicker.setCurrentItem(month, true);
        // Inverse of generateYears: with yearsBack 10 and a year two below currentYear, the index
        // is 10 - 2 - 1 = 7, the eighth of the ten ascending entries.
        yearPicker.setCurrentItem(yearsBack - (currentYear - year) - 1);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder( getActivity() );
        builder.setView(view);
        builder
            .setTitle(R.string.dialog_month_title)
            .setPositiveButton(R.string.dialog_month_done, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Only this button reports a value; the negative button lets the dialog close
                    // without calling the listener.
                    finishSelectedValues();
                }
            })
            .setNegativeButton(R.string.dialog_month_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Do nothing
                }
            });

        return builder.create();
    }

    private void finishSelectedValues() {
        int month = monthPicker.getCurrentItem();
        int yearIndex = yearPicker.getCurrentItem();
        // Reverses the index formula used at creation: index 7 with yearsBack 10 gives currentYear
        // - 10 + 7 + 1 = currentYear - 2. The month is passed on as the zero-based page index.
        int year = currentYear - yearsBack + yearIndex + 1;
        listener.onMonthSelectedListener(this, year, month);
    }

    private String[] generateMonths() {
        String[] months = new String[12];
        Calendar c = Calendar.getInstance();
        // Pins the day to the first before each month change, so a day such as the 31st cannot
        // roll a shorter month over into the next one and produce a repeated name.
        c.set( Calendar.DAY_OF_MONTH, 1 );
        for (int ii = 0; ii < 12; ++ii) {
            c.set( Calendar.MONTH, ii );
            months[ii] = sdf.format( c.getTime() );
        }
        return months;
    }

    private String[] generateYears(int yearCount, int currentYear) {
        String[] years = new String[yearCount];

        for (int ii = 0; ii < yearCount; ++ii) {
            // Entries ascend and the last one is currentYear. For yearCount 3 they are currentYear
            // - 2, currentYear - 1 and currentYear. A yearCount of 0 gives an empty array and an
            // empty pager.
            int year = (currentYear - yearCount) + ii + 1;
            years[ii] = String.valueOf( year );
        }

        return years;
    }

    /**
     * PagerAdapter that shows one string per page; each page's view also serves as the key that
     * ViewPager tracks it by.
     */
    private static class ValueAdapter extends PagerAdapter {
        private String[] data;
        private final int layoutId;
        private LayoutInflater inflater;

        public ValueAdapter(Context ctx, int layoutId) {
            this.inflater = LayoutInflater.from( ctx );
            this.layoutId = layoutId;
        }

        public void setData(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // Reports no pages until setData has been called.
            return data == null ? 0 : data.length;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // Older View-based overload, forwarded to the ViewGroup version.
            return instantiateItem( (ViewGroup) collection, position );
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Inflated without attaching so that the layout params come from the container. The
            // view is then added explicitly below, because ViewPager expects the page to be in the
            // container when it is returned.
            View view = inflater.inflate(layoutId, collection, false);
            String value = data[ position ];

            // Month pages and year pages share this lookup, so both item layouts need a TextView
            // with this label id.
            TextView tv = view.findViewById( R.id.dialog_item_month_picker_label );
            tv.setText( value );

            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView( (View) view );
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page key.
            return view == object;
        }
    }

    public interface OnMonthSelectedListener {
        /**
         * year is a full calendar year and month is zero-based, 0 being the first month.
         */
        void onMonthSelectedListener(MonthPickerDialog dialog, int year, int month);
    }
}
