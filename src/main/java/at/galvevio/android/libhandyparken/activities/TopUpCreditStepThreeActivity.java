package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.b0_2;

import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditStepThreeFragment;

import app.res.LayoutRes;
import app.res.ViewIds;

public class TopUpCreditStepThreeActivity extends ABaseActivity implements TopUpCreditStepThreeFragment.Listener {

    @Override
    public void openHelp() {
        // build intent and launch view
        Intent i = getRouter().createMainIntent(this);
        startActivity(i);
    }

    /**
     * Back does not return to step two. Like the home item, it starts the main screen through
     * openHelp.
     */
    @Override
    public void onBackPressed() {
        openHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_topupcredit_step_three);

        // Added only on first creation, since a recreated activity gets the fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {

            b0_2 transaction = getSupportFragmentManager().p();
            transaction.b(ViewIds.activity_root, TopUpCreditStepThreeFragment.newInstance());
            transaction.h();
        }

        androidx.appcompat.app.a_2 actionbar = getSupportActionBar();
        actionbar.A(null);
        actionbar.B(null);
        actionbar.w(false);
        actionbar.u(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openHelp();
            return true;
        }

        // Other items are left to other handlers.
        return false;
    }
}
