/*
 * Shows the outcome of a credit card top-up. It passes the "result" extra, which defaults to 0, to
 * a TopUpCreditCardResultFragment. Back, up and the fragment's close callback all follow the same
 * close path, which starts the ticket order screen.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditCardResultFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/**
 * Routes closing forward to a new screen rather than finishing, so the earlier payment steps are
 * not simply revealed by back.
 */
public class TopUpCreditCardResultActivity extends ABaseActivity implements TopUpCreditCardResultFragment.Callback {


    @Override
    public void close() {
        // build intent and launch activity
        Intent i = getRouter().ticketOrder(this);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Replaces default back handling, so this activity is never popped by back alone.
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topupcredit_creditcard_result);

        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            TopUpCreditCardResultFragment fragment = TopUpCreditCardResultFragment.newInstance(
                    getIntent().getIntExtra("result", 0)
            );
            transaction.add(ViewIds.activity_root, fragment);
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
            close();
        }

        return true;
    }
}
