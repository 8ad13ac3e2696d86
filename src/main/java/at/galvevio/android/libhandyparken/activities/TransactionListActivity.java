package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.entities.UserInfo;

import ui.transactions.TransactionListFragment;

import java.util.Calendar;

import app.res.LayoutRes;
import app.res.ResMenu;
import app.res.StringIds;
import app.res.ViewIds;

import app.adapters.TransactionPagerAdapter;

import dialogs.DatePickerFragment;

/**
 * Activity listing transactions, one pager page per month.
 */
public class TransactionListActivity extends ABaseActivity  implements TransactionListFragment.Embedder, DatePickerFragment.Listener {

    protected ViewPager pager;
    protected TransactionPagerAdapter pagerAdapter;
    protected UserInfo.ModeState accountType;

    /**
     * Shows the month picker starting at the given month.
     */
    @Override
    public void onPickDate(int startYear, int monthOfYear) {
        // The picker takes a 0-based month, so the 1-based monthOfYear is reduced by one.
        DatePickerFragment dialog = DatePickerFragment.newInstance(startYear, monthOfYear - 1, 60);
        dialog.q2(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Shows the month picker, used by the select month menu item.
     */
    public void showDatePicker() {
        DatePickerFragment dialog = DatePickerFragment.newInstance();
        dialog.q2(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Callback method for the date picker, selects the correct tab.
     */
    @Override
    public void onMonthNavigated(int year, int month) {
        Calendar now = Calendar.getInstance();

        // Both sides are counted in months, with month 1-based as from onDateSet. Example: with
        // now in March of year Y, 12Y+3, a pick of December of Y-1, 12Y-12+12, gives tab 3.
        int yearsWeHaveGoneBack = now.get(Calendar.YEAR);
        int monthsWeHaveGoneBack = now.get(Calendar.MONTH) + 1;

        // tab index is the number of months between now and the selected month
        {
            yearsWeHaveGoneBack *= 12;
            year *= 12;
        }
        int tabIndex = yearsWeHaveGoneBack + monthsWeHaveGoneBack - (year + month);

        // A month after the current one gives a negative index, so it is clamped to the current
        // month's tab 0.
        if (tabIndex < 0) {
            tabIndex = 0;
        }

        pager.setCurrentItem(tabIndex, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_transactionlist);
        // The intent must carry an accountType extra; without it the equals calls below throw.
        this.accountType = (UserInfo.ModeState) getIntent().getSerializableExtra("accountType");

        pager = (ViewPager) findViewById(ViewIds.transactionlist_pager);
        pager.setOffscreenPageLimit(0);
        pagerAdapter = new TransactionPagerAdapter(this.getSupportFragmentManager(), this.accountType.equals(UserInfo.ModeState.BUSINESS));

        pager.setAdapter(pagerAdapter);

        androidx.appcompat.app.a_2 actionbar = getSupportActionBar();
        actionbar.A(null);
        actionbar.B(null);
        actionbar.w(false);
        actionbar.u(true);

        if (this.accountType.equals(UserInfo.ModeState.BUSINESS)) {
            actionbar.D(StringIds.transactionlist_activity_title_business);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(ResMenu.transaction_list, menu);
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

    /**
     * The picker reports 0-based months, while onMonthNavigated compares against Calendar.MONTH
     * plus one.
     */
    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month) {
        // apply to the callback, we need to add one
        onMonthNavigated(year, month + 1);
    }
}
