package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.b0_2;

import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditStepTwoFragment;

import app.res.LayoutRes;
import app.res.ViewIds;

public class TopUpCreditStepTwoActivity extends ABaseActivity implements TopUpCreditStepTwoFragment.TopUpCreditHost {

    protected int durationInMinutes;
    protected PaymentMethod.Option paymentMethod;
    /**
     * While true, both back and the action bar item are ignored. setBackBlocked is the only way to
     * change it.
     */
    private boolean backBlocked = false;

    public void setBackBlocked(boolean backBlocked) {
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
        setContentView(LayoutRes.activity_topupcredit_step_two);
        // Missing extras give a duration of 0 and a null payment method, both passed to the
        // fragment as read.
        durationInMinutes = getIntent().getIntExtra("duration_in_minutes", 0);
        paymentMethod = (PaymentMethod.Option) getIntent().getSerializableExtra("payment_method");
        if (savedInstanceState == null) {
            b0_2 transaction = getSupportFragmentManager().p();
            transaction.b(ViewIds.activity_root, TopUpCreditStepTwoFragment.newInstance(this.durationInMinutes, this.paymentMethod));
            transaction.h();
        }
        androidx.appcompat.app.a_2 actionBar = getSupportActionBar();
        actionBar.A(null);
        actionBar.B(null);
        actionBar.w(false);
        actionBar.u(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The screen closes only while backBlocked is false. True is returned either way, so no
        // item reaches another handler.
        if (item.getItemId() == 16908332 && !this.backBlocked) {
            finish();
        }
        return true;
    }

    @Override
    public void startCreditCardPayment(long cityId, int minutes) {
        // build intent and launch activity
        Intent i = getRouter().createTopUpCreditCardIntent(this, cityId, minutes);
        startActivity(i);
    }

    @Override
    public void onPaymentAborted() {
        // build intent and launch activity
        Intent i = getRouter().createPaymentAbortedIntent(this);
        startActivity(i);
    }
}
