/*
 * Hosts the ticket order preview screen: onCreate reads the order details from the launching
 * intent and, on first creation only, hands them to an OrderPreviewFragment registered under the
 * tag "topf". The activity acts as that fragment's host, turning its requests for help, booking
 * progress and the car finder into intents built by the router. Results from activities started
 * here arrive in onActivityResult and are forwarded to the fragment found by the same tag, so the
 * tag used when adding and when looking up must stay identical. The action bar's up button closes
 * the screen.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.fragments.ticket.OrderPreviewFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

/**
 * Preview step when ordering a ticket.
 */
public class TicketOrderPreviewActivity extends ABaseActivity implements OrderPreviewFragment.OrderPreviewHost {

    /**
     * Subclasses can override this to supply a different preview fragment; the default forwards
     * every intent value unchanged and adds a fixed true argument before the payment mode.
     */
    protected Fragment createFragment(String licensePlate, long cityId, long zoneId,long bookingOrderId, boolean isBusinessUser,String advancebooking,String paymentmode) {
        return OrderPreviewFragment.newInstance(licensePlate, cityId, zoneId,bookingOrderId, isBusinessUser,advancebooking,true,paymentmode);
    }

    public void openHelp() {
        // build intent and launch activity
        Intent i = getRouter().ticketOrder(this);
        startActivity(i);
    }

    @Override
    public void showBookingProgress() {
        // build intent and launch activity
        Intent i = getRouter().orderProgress(this);
        startActivity(i);
    }

    @Override
    public boolean isTicketAllowed() {
        // always allow to buy a ticket
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag must match the one used when the fragment is added in onCreate, otherwise the
        // lookup returns null and results are silently dropped.
        OrderPreviewFragment orderPreviewFragment = (OrderPreviewFragment) getSupportFragmentManager().findFragmentByTag("topf");
        // pass result to fragment
        if (orderPreviewFragment != null) {
            // Forwarding is needed because the result of startCarFinder comes back to the
            // activity, not to the fragment that asked for it.
            orderPreviewFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_preview);

        String licensePlate = getIntent().getStringExtra("licensePlate");
        // Missing ids default to -1, missing strings to null, and a missing business flag to
        // false; the fragment receives these values as they are.
        long cityId = getIntent().getLongExtra("cityId", -1);
        long zoneId = getIntent().getLongExtra("zoneId", -1);
        long bookingOrderId = getIntent().getLongExtra("bookingOrderId", -1);
        boolean isBusinessUser = getIntent().getBooleanExtra("isBusiness", false);
        String advancebooking = getIntent().getStringExtra("advancebooking");
        String paymentmode = getIntent().getStringExtra("paymentMethod");

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second preview on top of the first.
        if (savedInstanceState == null) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.activity_root,
                    createFragment(licensePlate, cityId, zoneId,bookingOrderId, isBusinessUser,advancebooking,paymentmode), "topf");
            transaction.commit();
        }

        // Assumes the theme provides a support action bar; if it does not, this is null and the
        // calls below throw.
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(null);
        actionbar.setLogo(null);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setTitle(StringIds.section_title_order_preview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // close this screen
            finish();
            return true;
        }
        // Returning false leaves items other than home, such as those from the order_preview menu,
        // for other handlers.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void startCarFinder(CarfinderPosition position, int nextRequestCode) {
        // build and launch carfinder intent
        Intent intent = getRouter().carFinderForPosition(this, position);
        // The caller's request code is passed through, so the fragment can recognise the forwarded
        // result in onActivityResult.
        startActivityForResult(intent, nextRequestCode);
    }
}
