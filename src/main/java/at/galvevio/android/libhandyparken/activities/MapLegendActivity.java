/*
 * Inflates the legend layout through view binding and trims the action bar to just the Up arrow.
 * Tapping that arrow finishes the activity, which returns to whichever screen opened it.
 */
package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import at.galvevio.android.libhandyparken.databinding.ActivityMapLegendBinding;

/**
 * Shows the map legend (layout activity_map_legend); opened from the map and the sitemap.
 */
public class MapLegendActivity extends ABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMapLegendBinding binding = ActivityMapLegendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setIcon(null);
        supportActionBar.setLogo(null);
        supportActionBar.setDisplayShowTitleEnabled(false);
        // The Up arrow reports its click as android.R.id.home, which onOptionsItemSelected
        // handles.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other menu item is reported as not handled.
        return false;
    }
}
