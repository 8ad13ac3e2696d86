/*
 * Shows the city management screen by placing a CityManagementFragment into the activity's root
 * view and styling the action bar as a bare Up button. Closing goes through Up, and every pause of
 * the screen starts the session timeout.
 */
package at.galvevio.android.libhandyparken.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.fragments.CityManagementFragment;
import at.galvevio.android.libhandyparken.fragments.timeout.SessionTimeout;

public class CityManagementActivity extends ABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citymanagement);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CityManagementFragment Fragment = CityManagementFragment.createInstance();
            transaction.add(R.id.activity_root, Fragment);
            transaction.commit();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon((Drawable)null);
        actionBar.setLogo((Drawable)null);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up closes the screen; every item returns true, so every selection counts as handled
        // here, not only Up.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on each pause, including the pause before finish, calling SessionTimeout.start with
        // 60000 and false.
        SessionTimeout.start(60000, false);
    }
}
