/*
 * Runs a short guided tour of the pages the user has not seen yet, in a ViewPager with next and
 * previous buttons and a row of indicator dots. onCreate builds the page list from AppPreferences
 * flags and goes straight to ticket ordering when nothing is left to show. Both button clicks and
 * swipes update the shared currentPage field, the dots and the button labels. Finishing the last
 * page marks each page in the tour as seen, sets TicketOrderActivity.forcePermissionCheck, and
 * opens the next screen chosen by the static startMode.
 */
package at.galvevio.android.libhandyparken.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import app.adapters.TicketPagerAdapter;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import app.peldero.AutoLocationPageFragment;
import at.galvevio.android.libhandyparken.fragments.guide.PeldeRoMobileBillFragment;
import app.peldero.PageIndicator;
import app.peldero.PremiumDetailPageFragment;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPreferences;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

public class PeldeRoActivity
  extends ABaseActivity
  implements View.OnClickListener {

  /**
   * Static, so it must be set before the activity starts and it persists across instances. 1 opens
   * the map; any other value, including the default -1, opens ticket ordering.
   */
  public static int startMode = -1;
  /**
   * Holds the tour fragments in display order; the adapter reads this list, so index i is pager
   * page i.
   */
  public List pages;
  private LinearLayout indicatorBar;
  private LibHandyParkenApp app;
  private AppPreferences tourSettings;
  /**
   * Fixed in onCreate from pages.size(); every bound check below uses it.
   */
  private int pageCount;
  private int currentPage;

  public void openTicketOrder() {
    startActivity(getRouter().ticketOrder(this));
  }

  void openNextScreen() {
    if (startMode == -1) {
      openTicketOrder();
    } else if (startMode == 1) {
      openMap();
    } else {
      openTicketOrder();
    }
  }

  void openMap() {
    startActivity(getRouter().map(this, -1, -1, "Map"));
  }

  /**
   * Clears and redraws every dot on each call, with one dot per page.
   */
  public void updateIndicator(int currentPage) {
    indicatorBar.removeAllViews();
    PageIndicator.addIndicatorDots(this, indicatorBar, currentPage, pageCount);
  }

  @Override
  public void onClick(View v) {
    new StringBuilder().append("at click begin of method: currentPage = ").append(currentPage);

    ViewPager pager = (ViewPager) findViewById(ViewIds.viewpager);
    pager.getAdapter().notifyDataSetChanged();

    // On the last page the next button ends the tour instead of advancing.
    if (v.getId() == ViewIds.guided_tour_button_next) {
      if (currentPage == (pageCount - 1)) {
        // Checks the actual fragment classes, so only pages that were in this tour get marked as
        // seen; a tour with only the auto-location page sets only that flag.
        for (int i = 0; i < pageCount; i++) {
          if (pages.get(i).getClass().equals(PremiumDetailPageFragment.class)) {
            tourSettings.setPeldeRoPremiumDetailPageShown(true);
          }
          if (pages.get(i).getClass().equals(PeldeRoMobileBillFragment.class)) {
            tourSettings.setPeldeRoMobileBillPageShown(true);
          }
          if (pages.get(i).getClass().equals(AutoLocationPageFragment.class)) {
            tourSettings.setPeldeRoAutolocationPageShown(true);
          }
        }
        TicketOrderActivity.forcePermissionCheck = true;
        // finish only marks the activity to close, so the following startActivity still runs from
        // it, and the tour does not stay in the back stack. The return skips the button updates
        // below.
        finish();
        openNextScreen();
        return;
      } else {
        currentPage = currentPage + 1;
        pager.setCurrentItem(currentPage);
        updateIndicator(currentPage);
      }
    } else if (v.getId() == ViewIds.guided_tour_button_prev) {
      // The previous button is hidden on page 0, so this path expects currentPage to be at least
      // 1.
      currentPage = currentPage - 1;
      pager.setCurrentItem(currentPage);
      updateIndicator(currentPage);
    }

    Button prevButton = (Button) findViewById(ViewIds.guided_tour_button_prev);
    if (currentPage > 0) {
      prevButton.setVisibility(View.VISIBLE);
    } else {
      prevButton.setVisibility(View.INVISIBLE);
    }

    Button nextButton = (Button) findViewById(ViewIds.guided_tour_button_next);
    // On the last page the next button reads "Fertig"; elsewhere it reads "Weiter".
    if (currentPage >= (pageCount - 1)) {
      nextButton.setText("Fertig");
    } else {
      nextButton.setText("Weiter");
    }

    // Scrolls each page's scroll view back to the top if it is currently inflated, so a revisited
    // page starts at its beginning; findViewById returns null for pages not created.
    ScrollView scrollAutolocation = (ScrollView) findViewById(ViewIds.guided_tour_page_autolocation_scrollview);
    if (scrollAutolocation != null) {
      scrollAutolocation.fullScroll(View.FOCUS_UP);
    }

    ScrollView scrollParkingEvent = (ScrollView) findViewById(ViewIds.guided_tour_page_parkingevent_scrollview);
    if (scrollParkingEvent != null) {
      scrollParkingEvent.fullScroll(View.FOCUS_UP);
    }

    ScrollView scrollParkingSpots = (ScrollView) findViewById(ViewIds.guided_tour_page_parkingspots_scrollview);
    if (scrollParkingSpots != null) {
      scrollParkingSpots.fullScroll(View.FOCUS_UP);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    logMessage("[PeldeRoActivity:onCreate()]");
    app = (LibHandyParkenApp) getApplication();
    tourSettings = app.getSettings();

    setContentView(R.layout.activity_guided_tour);

    pages = new ArrayList();
    indicatorBar = (LinearLayout) findViewById(ViewIds.indicatorBarHolder);
    getSupportActionBar().hide();

    // Each page is added only while its seen flag is unset, so completing the tour once removes it
    // from later runs.
    if (!tourSettings.isPeldeRoMobileBillPageShown()) {
      pages.add(PeldeRoMobileBillFragment.Companion.newInstance("MobileBill"));
    }

    if (!tourSettings.isPeldeRoAutolocationPageShown()) {
      pages.add(AutoLocationPageFragment.newInstance("AutolocationPage"));
    }
    // Nothing left to show: go straight to ordering, finish, and return before any setup that
    // assumes pages exist.
    if (pages.isEmpty()) {
      startActivity(getRouter().ticketOrder(this));
      finish();
      return;
    }

    pageCount = pages.size();
    // With one page, the first page is also the last; onPageSelected does not fire for the initial
    // page, so the label is set here.
    if (pageCount == 1) {
      Button nextButton = (Button) findViewById(ViewIds.guided_tour_button_next);
      nextButton.setText("Fertig");
    }
    logMessage("[PeldeRoActivity:onCreate()] page count: " + pageCount);
    TicketPagerAdapter adapter = new TicketPagerAdapter(getSupportFragmentManager(), pages);
    ViewPager vp = (ViewPager) findViewById(ViewIds.viewpager);
    vp.setAdapter(adapter);

    // A freshly adapted pager starts at page 0.
    currentPage = vp.getCurrentItem();
    updateIndicator(currentPage);
    vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageSelected(int position) {
        // Swipes change the page without onClick, so this listener keeps currentPage, the dots and
        // the buttons in step with the pager.
        currentPage = position;
        updateIndicator(position);

        Button prevButton = (Button) findViewById(ViewIds.guided_tour_button_prev);
        Button nextButton = (Button) findViewById(ViewIds.guided_tour_button_next);

        int startScreen = startMode;

        new StringBuilder().append("at onPageSelect begin of method: currentPage = ").append(currentPage);

        ViewPager pager = (ViewPager) findViewById(ViewIds.viewpager);
        pager.getAdapter().notifyDataSetChanged();

        if (currentPage > 0) {
          prevButton.setVisibility(View.VISIBLE);
        } else {
          prevButton.setVisibility(View.INVISIBLE);
        }

        if (currentPage == (pageCount - 1)) {
          nextButton.setText("Fertig");
        } else {
          nextButton.setText("Weiter");
        }
      }
    });

    Button nextButton = (Button) findViewById(ViewIds.guided_tour_button_next);
    nextButton.setOnClickListener(this);

    Button prevButton = (Button) findViewById(ViewIds.guided_tour_button_prev);
    prevButton.setOnClickListener(this);

    // Hidden at first, because the tour opens on page 0.
    prevButton.setVisibility(View.INVISIBLE);

    adapter.getCount();
  }
}
