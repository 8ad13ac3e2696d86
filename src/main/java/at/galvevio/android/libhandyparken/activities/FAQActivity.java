/*
 * Hosts the FAQ screen. On first creation it reads four boolean section flags from the launching
 * intent, each false when absent, and passes them to FaqFragment.createWithSections.
 * IntentFactory.faqContacts sets only the contacts flag. The up arrow finishes the activity.
 */
package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.FaqFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class FAQActivity
  extends ABaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_faq);

    // On recreation the fragment manager restores the fragment, so adding it again would show it
    // twice.
    if (savedInstanceState == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      boolean contacts = getIntent().getBooleanExtra(FaqFragment.SECTION_CONTACTS, false);
      boolean parkbob = getIntent().getBooleanExtra(FaqFragment.SECTION_PARKBOB, false);
      boolean parkingSpot = getIntent().getBooleanExtra(FaqFragment.SECTION_PARKING_SPOT, false);
      boolean payment = getIntent().getBooleanExtra(FaqFragment.SECTION_PAYMENT, false);

      FaqFragment fragment = FaqFragment.createWithSections(contacts, parkbob, parkingSpot, payment);

      ft.add(ViewIds.activity_root, fragment);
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
    // Other items return false, so the default menu handling still applies.
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
  }
}
