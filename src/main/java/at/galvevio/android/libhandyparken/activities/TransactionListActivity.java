/*
 * Lists transactions in a ViewPager with one page per month, where page 0 is the current month and
 * higher indexes go further back. onCreate reads the account type from the intent and uses it to
 * build the pager adapter and choose the title. A month picker, opened from the menu or by a
 * fragment through onPickDate, reports its choice to onMonthSelectedListener. That method converts
 * the month to one-based before onMonthNavigated turns it into a page index and scrolls the pager.
 */
package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.entities.UserInfo;

import ui.transactions.TransactionListFragment;

import java.util.Calendar;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.adapters.TransactionListPagerAdapter;

import at.galvevio.android.libhandyparken.dialog.MonthPickerDialog;

/**
 * Activity listing transactions, one pager page per month.
 */
public class TransactionListActivity extends ABaseActivity  implements TransactionListFragment.Embedder, MonthPickerDialog.OnMonthSelectedListener {

    /**
     * Created in onCreate; onMonthNavigated relies on it being set.
     */
    protected ViewPager pager;
    protected TransactionListPagerAdapter pagerAdapter;
    protected UserInfo.ModeState accountType;

    /**
     * Shows the month picker starting at the given month.
     */
    @Override
    public void onPickDate(int startYear, int monthOfYear) {
        // onPickDate receives one-based months, while the dialog works with zero-based ones, hence
        // the subtraction.
        MonthPickerDialog dialog = MonthPickerDialog.create(startYear, monthOfYear - 1, 60);
        dialog.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Shows the month picker, used by the select month menu item.
     */
    public void showDatePicker() {
        MonthPickerDialog dialog = MonthPickerDialog.create();
        dialog.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Callback method for the date picker, selects the correct tab.
     */
    @Override
    public void onMonthNavigated(int year, int month) {
        // Both dates are turned into month counts (year times twelve plus a one-based month);
        // their difference is the number of pages to go back.
        Calendar now = Calendar.getInstance();

        int yearsWeHaveGoneBack = now.get(Calendar.YEAR);
        int monthsWeHaveGoneBack = now.get(Calendar.MONTH) + 1;

        // tab index is the number of months between now and the selected month
        {
            yearsWeHaveGoneBack *= 12;
            year *= 12;
        }
        // With now in month 3 of year Y and a selection of month 12 in year Y-1: 12Y+3 minus
        // (12(Y-1)+12) is 3, the fourth page.
        int tabIndex = yearsWeHaveGoneBack + monthsWeHaveGoneBack - (year + month);

        // A month after the current one gives a negative index, which is clamped to the current
        // month's page.
        if (tabIndex < 0) {
            tabIndex = 0;
        }

        pager.setCurrentItem(tabIndex, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionlist);
        // The extra must be present; if it is missing, the equals calls below throw on null.
        this.accountType = (UserInfo.ModeState) getIntent().getSerializableExtra("accountType");

        pager = (ViewPager) findViewById(ViewIds.transactionlist_pager);
        pager.setOffscreenPageLimit(0);
        // The adapter is told whether the account is a business account; the same flag also
        // selects the title further down.
        pagerAdapter = new TransactionListPagerAdapter(this.getSupportFragmentManager(), this.accountType.equals(UserInfo.ModeState.BUSINESS));

        pager.setAdapter(pagerAdapter);

        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setIcon(null);
        actionbar.setLogo(null);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);

        if (this.accountType.equals(UserInfo.ModeState.BUSINESS)) {
            actionbar.setTitle(StringIds.transactionlist_activity_title_business);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.transaction_list, menu);
        // The menu is inflated before the superclass call, so the superclass result decides
        // whether it is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == ViewIds.menu_transactionlist_selectmonth) {
            showDatePicker();
            return true;
        }

        return false;
    }

    @Override
    public void onMonthSelectedListener(MonthPickerDialog dialog, int year, int month) {
        // apply to the callback, we need to add one
        onMonthNavigated(year, month + 1);
    }
}
