/*
 * Shows details for one map marker. The city id from the intent goes to a MarkerDetailFragment,
 * and the Up button closes the screen.
 */
package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.fragments.map.MarkerDetailFragment;
import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class MarkerDetailActivity extends ABaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marker_detail);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A missing cityId extra reaches the fragment as -1.
            MarkerDetailFragment fragment = MarkerDetailFragment.createInstance(getIntent().getLongExtra("cityId", -1L));
            ft.add(ViewIds.activity_root, fragment);
            ft.commit();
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
}
