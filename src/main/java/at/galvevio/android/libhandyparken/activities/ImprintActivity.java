package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import app.fragments.ImprintFragment;
import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * Shows the imprint and supplies the privacy-policy intent for its fragment.
 */
public class ImprintActivity extends ABaseActivity implements ImprintFragment.PrivacyPolicyListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_imprint);

        // Added only on first creation. On recreation the restored fragment is kept, so no second
        // copy lands in activity_root.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().p();
            ImprintFragment fragment = ImprintFragment.newInstance();
            fragmentTransaction.b(ViewIds.activity_root, fragment);
            fragmentTransaction.h();
        }

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.A(null);
        supportActionBar.B(null);
        supportActionBar.w(false);
        supportActionBar.u(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The production backend gets the production privacy page and any other backend gets the
     * integration page. Each call builds a new view intent.
     */
    @Override
    public Intent getPrivacyPolicyIntent() {
        return LibHandyParkenApp.isProductionBackend() ? new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-tickets.example/app/gdpr"))
                : new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-tickets-int.example/app/gdpr"));
    }
}
