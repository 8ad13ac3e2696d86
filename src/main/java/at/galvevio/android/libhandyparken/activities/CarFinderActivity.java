/*
 * Hosts the car finder screen. On first creation it picks one CarfinderFragment variant from the
 * launching intent, either by ticket id or by stored position, and adds it to the root view. The
 * fragment calls back through GpsSettingsListener to open the system location settings, and the up
 * arrow closes the activity.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.entities.CarfinderPosition;

import app.fragments.CarfinderFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class CarFinderActivity
  extends ABaseActivity
  implements CarfinderFragment.GpsSettingsListener {

  /**
   * Opens the system location settings on top; this activity resumes when the user comes back.
   */
  @Override
  public void openLocationSettings() {
    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_carfinder);

    // Only on first creation: after a rotation the fragment manager restores the existing
    // fragment, and adding another would stack a duplicate.
    if (savedInstanceState == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      // If neither extra is present, the transaction commits empty and no fragment is shown.
      if (getIntent().hasExtra("ticket_id")) {
        // The -1 default only applies to a missing key, which hasExtra has already ruled out.
        long ticketId = getIntent().getLongExtra("ticket_id", -1);
        CarfinderFragment fragment = CarfinderFragment.createForTicket(ticketId);
        ft.add(ViewIds.activity_root, fragment);
      } else if (getIntent().hasExtra("carfinderPosition")) {
        CarfinderPosition carfinderPosition = (CarfinderPosition) getIntent().getSerializableExtra("carfinderPosition");
        CarfinderFragment fragment = CarfinderFragment.createForPosition(carfinderPosition);
        ft.add(ViewIds.activity_root, fragment);
      }

      ft.commit();
    }

    ActionBar ab = getSupportActionBar();
    ab.setIcon(null);
    ab.setLogo(null);
    ab.setDisplayShowTitleEnabled(false);
    ab.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return false;
  }
}
