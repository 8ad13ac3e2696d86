/*
 * Starts the credit top-up flow by showing a TopUpFragment, added only on first creation. When the
 * fragment reports a requested duration and payment option, the activity asks the router for the
 * step-two intent and starts it, leaving this screen on the back stack. The up button finishes the
 * activity.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/**
 * Initiates the process of topping up/charging users credit account.
 */
public class TopUpCreditActivity extends ABaseActivity implements TopUpFragment.Listener {

    @Override
    public void onTopUpRequested(int durationInMinutes, PaymentMethod.Option paymentMethod) {
        // build intent and launch activity
        Intent i = getRouter().topUpCreditStepTwo(this, durationInMinutes, paymentMethod);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topupcredit);

        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Added without a tag, so nothing here can look the fragment up later.
            transaction.add(ViewIds.activity_root,
                    TopUpFragment.newInstance());
            transaction.commit();
        }

        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setIcon(null);
        actionbar.setLogo(null);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Returns true for every item, so any menu item is consumed even when only home has an
        // effect.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
