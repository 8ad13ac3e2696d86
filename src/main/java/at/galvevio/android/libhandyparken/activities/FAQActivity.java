package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.a_2;
import androidx.fragment.app.b0_2;

import app.fragments.FaqFragment;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * Shows FaqFragment with the sections flagged by boolean extras. Any absent flag counts as false.
 */
public class FAQActivity
  extends ABaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutRes.activity_faq);

    // Runs only on first creation, since a restored fragment manager recreates the fragment
    // itself.
    if (savedInstanceState == null) {
      b0_2 ft = z0().p();

      // faqContacts sets only SECTION_CONTACTS, so the other three sections are false for it.
      boolean contacts = getIntent().getBooleanExtra(FaqFragment.SECTION_CONTACTS, false);
      boolean parkbob = getIntent().getBooleanExtra(FaqFragment.SECTION_PARKBOB, false);
      boolean parkingSpot = getIntent().getBooleanExtra(FaqFragment.SECTION_PARKING_SPOT, false);
      boolean payment = getIntent().getBooleanExtra(FaqFragment.SECTION_PAYMENT, false);

      FaqFragment fragment = FaqFragment.createWithSections(contacts, parkbob, parkingSpot, payment);

      ft.b(ViewIds.activity_root, fragment);
      ft.h();
    }

    a_2 ab = K0();
    ab.A(null);
    ab.B(null);
    ab.w(false);
    ab.u(true);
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

  @Override
  public void onPause() {
    super.onPause();
  }
}
