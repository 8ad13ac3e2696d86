package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.b0_2;

import at.galvevio.android.libhandyparken.fragments.topupcredit.TopUpCreditCardResultFragment;

import app.res.LayoutRes;
import app.res.ViewIds;

public class TopUpCreditCardResultActivity extends ABaseActivity implements TopUpCreditCardResultFragment.Callback {


    @Override
    public void close() {
        // build intent and launch activity
        Intent i = getRouter().createMainIntent(this);
        startActivity(i);
    }

    /**
     * Back does not return to the credit card step. Like the home item, it starts the main screen.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_topupcredit_creditcard_result);

        if (savedInstanceState == null) {

            b0_2 transaction = getSupportFragmentManager().p();
            // A missing result extra reaches the fragment as 0.
            TopUpCreditCardResultFragment fragment = TopUpCreditCardResultFragment.newInstance(
                    getIntent().getIntExtra("result", 0)
            );
            transaction.b(ViewIds.activity_root, fragment);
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
            close();
        }

        // Every item counts as handled, so none reaches another handler.
        return true;
    }
}
