/*
 * Hosts the second top-up step. onCreate reads the duration and payment option that
 * TopUpCreditActivity put in the intent and hands them to a TopUpCreditStepTwoFragment. The
 * fragment calls back to start the credit card payment or to report an abort, each leading to
 * another screen via the router. The backBlocked flag is shared by back and the up button, so both
 * are ignored while a payment is marked as in progress.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditStepTwoFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class TopUpCreditStepTwoActivity extends ABaseActivity implements TopUpCreditStepTwoFragment.TopUpCreditHost {

    /**
     * Kept in fields as well as passed to the fragment; they are read again on every creation,
     * including recreation.
     */
    protected int durationInMinutes;
    protected PaymentMethod.Option paymentMethod;
    /**
     * While true, both back and the action bar item are ignored. setPaymentInProgress is the only way to
     * change it.
     */
    private boolean backBlocked = false;

    /**
     * The parameter name matches the field, so the argument goes straight into the blocking flag:
     * true blocks navigation, false allows it again.
     */
    public void setPaymentInProgress(boolean backBlocked) {
        this.backBlocked = backBlocked;
    }

    @Override
    public void onBackPressed() {
        if (backBlocked) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topupcredit_step_two);
        durationInMinutes = getIntent().getIntExtra("duration_in_minutes", 0);
        // The cast relies on the extra being a PaymentMethod.Option; if the extra is missing the
        // field is null and the fragment receives null.
        paymentMethod = (PaymentMethod.Option) getIntent().getSerializableExtra("payment_method");
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.activity_root, TopUpCreditStepTwoFragment.newInstance(this.durationInMinutes, this.paymentMethod));
            transaction.commit();
        }
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(null);
        actionBar.setLogo(null);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes only when the item id equals the fixed numeric id and navigation is not
        // blocked.
        if (item.getItemId() == 16908332 && !this.backBlocked) {
            finish();
        }
        // Returns true even when blocked or for other items, so the event is always consumed.
        return true;
    }

    @Override
    public void startCreditCardPayment(long cityId, int minutes) {
        // build intent and launch activity
        Intent i = getRouter().topUpCreditCard(this, cityId, minutes);
        startActivity(i);
    }

    @Override
    public void onPaymentAborted() {
        // build intent and launch activity
        Intent i = getRouter().topUpCreditStepThree(this);
        startActivity(i);
    }
}
