/*
 * Shows the details of one licence plate, passing the plate number from the intent to a
 * LicensePlateDetailFragment. Up returns to the plate management list instead of just popping the
 * back stack.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.fragments.licenseplate.LicensePlateDetailFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class LicensePlateDetailActivity extends ABaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenseplate_detail);

        if (savedInstanceState == null) {
            // If the extra is absent, this is null and the fragment gets null. The management
            // screen's add action opens this screen with a null plate through onPlateChosen(null).
            String licensePlate = getIntent().getStringExtra("license_plate_number");

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(ViewIds.activity_root, LicensePlateDetailFragment.newInstance(licensePlate));
            ft.commit();
        }

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setIcon(null);
        supportActionBar.setLogo(null);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if a management activity is already in the task, the
     * activities above it are removed and it comes to the front. Otherwise a new one is started.
     */
    protected void navigateHomeClearTop() {
        Intent intent = getRouter().licensePlateManagement(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigateHomeClearTop();
            // This activity is finished as well, so it does not stay behind the management list.
            finish();
            return true;
        }
        return false;
    }
}
