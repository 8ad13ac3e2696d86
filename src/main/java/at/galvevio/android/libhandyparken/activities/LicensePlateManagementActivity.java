/*
 * Lists the user's licence plates in a LicensePlateListFragment and opens the detail screen when
 * one is picked. The fragment reports picks through PlateSelectionListener. The options menu's add
 * action reuses the same path with a null plate, so the detail screen opens empty for a new entry.
 * Up closes the list.
 */
package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.fragments.licenseplate.LicensePlateListFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class LicensePlateManagementActivity extends ABaseActivity implements LicensePlateListFragment.PlateSelectionListener {
    @Override
    public void onPlateChosen(String licensePlateNumber) {
        startActivity(getRouter().licensePlateDetail(this, licensePlateNumber));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenseplate_managementlist);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(ViewIds.activity_root, LicensePlateListFragment.newInstance());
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.licenseplatemanager_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Adding a plate reuses onPlateChosen with null, so the detail screen receives no plate
        // number. After starting it, the method still falls through and returns false.
        if (menuItem.getItemId() == ViewIds.menuaction_add_licenseplate) {
            onPlateChosen(null);
        }
        return false;
    }
}
