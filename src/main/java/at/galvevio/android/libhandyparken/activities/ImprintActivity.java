/*
 * Hosts the imprint fragment and answers its ImprintEmbedder callbacks for external links. Only
 * the GDPR link gets an intent; the other three return null. The Up button just closes the
 * activity.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import at.galvevio.android.libhandyparken.fragments.ImprintFragment;
import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class ImprintActivity extends ABaseActivity implements ImprintFragment.ImprintEmbedder {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imprint);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ImprintFragment fragment = ImprintFragment.createInstance();
            fragmentTransaction.add(ViewIds.activity_root, fragment);
            fragmentTransaction.commit();
        }

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setIcon(null);
        supportActionBar.setLogo(null);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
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

    @Override
    public Intent getGDPRIntent() {
        // The GDPR page opens in a browser via ACTION_VIEW. Which address it uses depends on
        // LibHandyParkenApp.isProductionBackend(): one page for the production backend and another
        // for the integration backend.
        return LibHandyParkenApp.isProductionBackend() ? new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-tickets.example/app/gdpr"))
                : new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-tickets-int.example/app/gdpr"));
    }

    // The imprint shows no terms or licence links, so these have no intent.
    @Override
    public Intent getAGBPDFIntent() {
        return null;
    }

    @Override
    public Intent getApacheLicenseIntent() {
        return null;
    }

    @Override
    public Intent getAGBPDF2020Intent() {
        return null;
    }
}
