/*
 * Shows the stored parking tickets as swipeable pages. The list is rebuilt from the database on
 * every resume and whenever an "OrderTicket" local broadcast arrives while the activity is
 * resumed. Page fragments navigate through TicketNavigationListener, and ticketCount caches the
 * list size for the next-page bound. An intent carrying "ticketId" selects that ticket's page once
 * the list is loaded; onNewIntent stores the new intent so the following resume handles its id.
 * Back and up both open TicketOrderActivity instead of returning to the previous screen.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CurrentTicketPagerAdapter;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.fragments.ticket.CurrentTicketFragment;
import at.galvevio.android.libhandyparken.service.net.BillingService;
import at.galvevio.android.libhandyparken.utils.AppRating;
import at.galvevio.android.libhandyparken.utils.CityCrestUtils;
import at.galvevio.android.libhandyparken.utils.TicketShareUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.TicketDatabase;

import app.database.CityImageStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

public class CurrentTicketActivity
  extends ABaseActivity
  implements CurrentTicketFragment.TicketNavigationListener {

  /**
   * Static, so the last loaded city image outlives this instance; it is reset to null whenever no
   * stored image is used.
   */
  static Bitmap backgroundBitmap = null;
  private CurrentTicketPagerAdapter adapter;
  public ViewPager pager;
  /**
   * Opened in onCreate; every ticket and city query below relies on that.
   */
  private TicketDatabase database;
  private LibHandyParkenApp app;
  /**
   * Kept equal to the size of the list handed to the adapter; onNextTicket uses it as the upper
   * page bound.
   */
  private int ticketCount = 0;
  /** Called whenever a ticket is ordered, so that the interface can be updated */
  protected BroadcastReceiver ticketUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      List tickets = getTickets();
      ticketCount = tickets.size();
      adapter.setTickets(tickets);
      adapter.notifyDataSetChanged();
    }
  };

  /**
   * Returns null when the city or zone is not found, or when loading throws; failures are printed,
   * not rethrown.
   */
  private String getZoneName(long zoneId, long cityId) {
    try {
      City city = database.getCity(cityId, app.getFeatureManager().isTestUser());
      if (city != null) {
        Zone z = city.getZoneById(zoneId);
        if (z != null) {
          return z.getName();
        }
      }
    } catch (EntityException | JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Must run after the adapter is filled in onResume, because before that there are no pages to
   * match. The extra is removed afterwards, so a later resume (for example after sharing) does not
   * jump back to this ticket. If no page matches, the pager stays where it was, but the extra is
   * still removed.
   */
  private void handleTicketIdExtra(Intent intent) {
    if (!intent.hasExtra("ticketId")) {
      return;
    }

    final long ticketId = intent.getLongExtra("ticketId", -1);
    // -1 is the getLongExtra fallback and is treated as no ticket.
    if (ticketId == -1L) {
      return;
    }

    for (int i = 0; i < adapter.getCount(); ++i) {
      if (adapter.getTicket(i).getTicketId() == ticketId) {
        // false skips the scroll animation, so the chosen ticket appears directly.
        pager.setCurrentItem(i, false);
        break;
      }
    }

    intent.removeExtra("ticketId");
  }

  @Override
  public void onCarfinderClick(long ticketId) {
    startActivity(getRouter().carFinderForTicket(this, ticketId));
  }

  @Override
  public void onNextTicket() {
    // With 3 tickets the pages are 0 to 2. From page 1 this moves to page 2; on page 2 it only
    // announces that there is no next ticket.
    if (pager.getCurrentItem() < ticketCount - 1) {
      pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    } else {
      pager.announceForAccessibility(getString(StringIds.currentticket_next_not_available_description));
    }
  }

  /** Builds an up-to-date list of tickets: the valid ones, followed by the other stored tickets not yet in it. */
  protected List getTickets() {
    // Valid tickets come first in database order. The labelled continue skips any stored ticket
    // whose id is already listed, so valid [A] and all [A, B] give [A, B].
    List<Ticket> validTicketList = database.getNonEmptyTickets(System.currentTimeMillis());
    List<Ticket> allTicketList = database.getAllTickets();
    TICKETS_LOOP: for (Ticket t : allTicketList) {
      for (Ticket t2 : validTicketList) {
        if (t2.getTicketId() == t.getTicketId()) {
          continue TICKETS_LOOP;
        }
      }
      validTicketList.add(t);
    }

    List result = new ArrayList();
    result.addAll(validTicketList);
    return result;
  }

  public void shareCurrentTicket() {
    // Rebuilds the list and indexes it by the pager position. This matches the shown page only
    // while the database has not changed since the last refresh.
    Ticket ticketToShare = (Ticket) getTickets().get(pager.getCurrentItem());
    // When the zone name cannot be resolved, the share text gets "N/A" instead.
    Intent intentShareTicket = TicketShareUtils.createShareIntent(this, ticketToShare,
            getZoneName(ticketToShare.getZoneId(), ticketToShare.getCityId()) != null
                    ? getZoneName(ticketToShare.getZoneId(), ticketToShare.getCityId()) : "N/A");
    startActivity(intentShareTicket);
  }

  @Override
  public void onPreviousTicket() {
    if (pager.getCurrentItem() > 0) {
      pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    } else {
      pager.announceForAccessibility(getString(StringIds.currentticket_previous_not_available_description));
    }
  }

  @Override
  public void onBackPressed() {
    // Opens the order screen explicitly rather than returning to the previous screen, then closes
    // this one.
    startActivity(new Intent(this, TicketOrderActivity.class));
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_currentticket);

    app = (LibHandyParkenApp) getApplication();
    app.getAnalytics().setScreenName("Meine Parkscheine", GA.TrackerName.LOCAL_TRACKER);

    database = app.getDatabase();
    database.open();

    pager = (ViewPager) findViewById(ViewIds.currentticket_pager);
    // Keeps up to five pages on each side alive, so paging through a few tickets does not recreate
    // their fragments.
    pager.setOffscreenPageLimit(5);
    adapter = new CurrentTicketPagerAdapter(getSupportFragmentManager());

    pager.setAdapter(adapter);

    ActionBar ab = getSupportActionBar();
    ab.setIcon(null);
    ab.setLogo(null);
    ab.setDisplayShowTitleEnabled(false);
    ab.setDisplayHomeAsUpEnabled(true);

    long cityId = app.getSettings().getLastSelectedCityId();
    app.getSettings().getLastSelectedCityId();

    // Uses the city's bundled background when no city is selected (-1), when no stored image
    // exists, or when loading the stored image fails.
    if (cityId != -1 && CityImageStore.hasCityImage(cityId, this)) {
      try {
        backgroundBitmap = CityImageStore.loadCityImage(cityId, this);
        pager.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
      } catch (IOException e) {
        backgroundBitmap = null;
        pager.setBackgroundResource(CityCrestUtils.getCityBackgroundRes(cityId));
      }
    } else {
      backgroundBitmap = null;
      pager.setBackgroundResource(CityCrestUtils.getCityBackgroundRes(cityId));
    }


    // Show over the lock screen when opened for a specific ticket
    if (getIntent().hasExtra("ticketId")) {
      // Checked only in onCreate, so an intent that arrives through onNewIntent does not add this
      // flag.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    if (app.isBillingEnabled()) {
      BillingService.enqueueActivatedFeaturesRequest(this);
    }

    // Requires both the key and a true value; AppRating then decides whether the dialog actually
    // appears.
    if (getIntent().hasExtra("show_rating_dialog") &&
            getIntent().getExtras().getBoolean("show_rating_dialog")) {
      AppRating.Companion.get(this).showRatingIfNeeded(this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.currentticket_share, menu);
    MenuItem ticketSharing = menu.findItem(ViewIds.menu_share);
    ticketSharing.setVisible(app.getFeatureManager().isTicketSharingEnabled());
    return true;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, getIntent in onResume would still return the old intent, and the new
    // ticket id would be ignored.
    setIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      startActivity(new Intent(this, TicketOrderActivity.class));
      finish();
    } else if (item.getItemId() == ViewIds.menu_share) {
      shareCurrentTicket();
    }
    // Returns true for every item, including ones neither branch handles.
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregister the broadcast receiver that checks for changes in the data base
    LocalBroadcastManager.getInstance(this).unregisterReceiver(ticketUpdateReceiver);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Registered here and unregistered in onPause, so broadcasts sent while paused are missed; the
    // reload right below picks up any changes made meanwhile.
    LocalBroadcastManager.getInstance(this).registerReceiver(ticketUpdateReceiver, new IntentFilter("OrderTicket"));

    List tickets = getTickets();
    ticketCount = tickets.size();
    adapter.setTickets(tickets);
    adapter.notifyDataSetChanged();

    // Called after setTickets, so the adapter already holds the pages being searched.
    handleTicketIdExtra(getIntent());
  }

}
