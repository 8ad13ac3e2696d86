package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import app.parking.map.MarkerDetailFragment;
import app.res.LayoutRes;
import app.res.ViewIds;

public class MarkerDetailActivity extends ABaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_marker_detail);

        // Added only on first creation; the fragment manager restores it on recreation.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().p();
            // cityId defaults to -1 when the launching intent omits it, and the fragment receives
            // that value unchanged.
            MarkerDetailFragment fragment = MarkerDetailFragment.newInstance(getIntent().getLongExtra("cityId", -1L));
            ft.b(ViewIds.activity_root, fragment);
            ft.h();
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
}
