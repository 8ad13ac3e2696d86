/*
 * Runs the credit card step of a top-up. It reads the city id and minutes from the intent, passes
 * them to a TopUpCreditCardFragment, and reacts to the fragment's callbacks by routing to the
 * result screen or to the ticket order screen. Both system back and the action bar up button open
 * a confirmation dialog; only its positive button actually leaves, by going straight to the
 * superclass back handling.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditCardFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Credit card step of topping up credit.
 */
public class TopUpCreditCardActivity extends ABaseActivity implements TopUpCreditCardFragment.Callback {

    /**
     * Both values default to 0 when the extras "city_id" and "minutes" are missing.
     */
    protected long cityId;
    protected int minutes;
    protected boolean abortPending;



    private void showAbortDialog() {

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setTitle(StringIds.topupcreditcard_activity_abort_title)
                .setMessage(StringIds.topupcreditcard_activity_abort_text)
                .setPositiveButton(StringIds.topupcreditcard_activity_abort_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // leave activity without asking
                        exitWithoutConfirm();
                    }
                })
                .setNegativeButton(StringIds.topupcreditcard_activity_abort_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // do nothing
                    }
                });

        dialogBuilder.create().show();
    }

    private void exitWithoutConfirm() {
        // Calls the superclass directly because the overridden onBackPressed would only reopen the
        // abort dialog instead of leaving.
        super.onBackPressed();
    }

    @Override
    public void finishWithResult(int result) {
        // launch activity with result
        Intent i = getRouter().topUpCreditCardResult(this, result);
        startActivity(i);
    }

    @Override
    public void dismiss() {
        // build intent and launch activity
        Intent i = getRouter().ticketOrder(this);
        startActivity(i);
    }

    /**
     * Back never leaves at once; the user must confirm in the dialog first.
     */
    @Override
    public void onBackPressed() {

        // show message and ask
        showAbortDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topupcredit_creditcard);

        // read parameters from intent
        cityId = getIntent().getLongExtra("city_id", 0);
        minutes = getIntent().getIntExtra("minutes", 0);

        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Skipped on recreation so the restored fragment is not duplicated.
            transaction.add(ViewIds.activity_root, TopUpCreditCardFragment.newInstance(cityId, minutes));
            transaction.commit();
        }

        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setIcon(null);
        actionbar.setLogo(null);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);

        abortPending = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // ask to abort or not before going back
            showAbortDialog();
        }
        // Always returns true, consuming every item; only home triggers the dialog.
        return true;
    }
}
