/*
 * Shows the user's self-care data in a SelfCareDisplayFragment stored under the tag
 * "selfCareDisplay". Each onCreate first invalidates the cached user info, including after
 * recreation. Any activity result makes the fragment reload, whatever the request or result code.
 * When the fragment calls setMode through ModeSwitcher, the transaction list for that mode opens.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.fragments.selfcare.SelfCareDisplayFragment;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class SelfCareDisplayActivity extends ABaseActivity implements SelfCareDisplayFragment.ModeSwitcher {
    @Override
    public void setMode(UserInfo.ModeState mode) {
        Intent intent = getRouter().transactionList(this, mode);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag must match the one used when adding the fragment in onCreate. The lookup gives
        // null before the fragment is added, so the null check avoids a cast on a missing
        // fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("selfCareDisplay");
        if (fragment != null)
            ((SelfCareDisplayFragment) fragment).reloadSelfCare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfcaredisplay);
        final LibHandyParkenApp app = (LibHandyParkenApp) getApplication();

        // The cache is cleared before the fragment is created or restored, so the fragment loads
        // current data rather than cached data.
        UserInfoService.invalidateUserInfoCache(app.getPreferences());

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            SelfCareDisplayFragment fragment = SelfCareDisplayFragment.newInstance();
            // The tag is given here so that onActivityResult can find the fragment again, even
            // after the activity is recreated.
            ft.add(ViewIds.activity_root, fragment, "selfCareDisplay");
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
