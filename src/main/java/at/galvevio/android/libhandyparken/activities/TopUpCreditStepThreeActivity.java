/*
 * Displays the third top-up step through a TopUpCreditStepThreeFragment added on first creation.
 * Its help callback, system back and the action bar up button all go through openHelp, which
 * starts the ticket order screen from the router.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditStepThreeFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class TopUpCreditStepThreeActivity extends ABaseActivity implements TopUpCreditStepThreeFragment.Listener {

    @Override
    public void openHelp() {
        // build intent and launch view
        Intent i = getRouter().ticketOrder(this);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Back is redirected, so the default behaviour of finishing this activity never runs.
        openHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topupcredit_step_three);

        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.activity_root, TopUpCreditStepThreeFragment.newInstance());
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
            openHelp();
            // Only home is consumed; returning false for other items lets other handlers process
            // them.
            return true;
        }

        return false;
    }
}
