/*
 * Shows the active parking ticket, parsed from JSON in the starting intent. A bottom action drawer
 * lets the user stop a start-stop ticket or leave to buy another. A handler runs updateCountdown
 * once a second and sets the background colour by the time left, until the ticket runs out. The
 * application is told whether the screen is open and passes new tickets to onActiveTicketReceived,
 * which closes the screen when they no longer match. The screen finishes whenever it stops; on
 * resume it closes after a long absence or asks the phone for fresh data after a short one.
 */
package at.galvevio.android.handyparken.activities;

import android.os.Bundle;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.WearApplication;
import at.galvevio.android.handyparken.WearSyncWatchService;
import at.galvevio.android.handyparken.exception.WatchNotConnectedException;
import at.galvevio.android.handyparken.interfaces.IActiveTicketListener;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.utils.StaticUtils;
import at.galvevio.android.libhandyparken.utils.UiUtils;
import at.galvevio.android.libhandyparken.wear.model.WearConstants;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
    TicketActivity: shows the active ticket in a minimalistic user interface
*/

public class TicketActivity extends WearableActivity implements MenuItem.OnMenuItemClickListener, View.OnClickListener, IActiveTicketListener {
    public static final String TICKET_ID = "ticketId";
    //Wearable Controls

    @BindView(R.id.ticket_duration) TextView tv_duration;
    @BindView(R.id.ticket_date) TextView tv_date;
    @BindView(R.id.ticket_city) TextView tv_city;
    @BindView(R.id.ticket_zone) TextView tv_zone;
    @BindView(R.id.ticket_license_plate) TextView tv_license_plate;

    @BindView(R.id.bottom_action_drawer) WearableActionDrawerView mWearableActionDrawer;
    @BindView(R.id.ticket_layout) FrameLayout fl_layout;

    // Not Wearable Controls
    private Ticket activeTicket;

    /**
     * Main-thread handler that runs countdownTimerRunner again each second; onStop removes its
     * pending callbacks.
     */
    private Handler countdownTimer;
    private Runnable countdownTimerRunner;

    private WearApplication application;

    /**
     * Time in ms of the last onCreate or onResume, which onResume uses to measure how long the
     * screen was away.
     */
    private long mLastResume = 0;


    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        application = (WearApplication)getApplication();

        setContentView(R.layout.activity_ticket);
        ButterKnife.bind(this);

        // Set here so the first onResume sees a gap of almost zero and neither closes nor
        // refreshes.
        mLastResume = System.currentTimeMillis();

        mWearableActionDrawer.setOnMenuItemClickListener(this);
        mWearableActionDrawer.getController().peekDrawer();

        fl_layout.setOnClickListener(this);

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        // The ticket arrives as JSON under TICKET, with dates in year-month-day hour:minute form.
        activeTicket = gson.fromJson(getIntent().getExtras().getString("TICKET", ""), Ticket.class);

        // Without a ticket, the screen reports itself closed and ends before the countdown handler
        // is created.
        if (activeTicket == null) {
            application.setTicketScreenOpen(false);
            finish();
            return;
        }

        refreshUI();

        countdownTimer = new Handler();
        countdownTimerRunner = new Runnable() {
            @Override
            public void run() {
                updateCountdown();
            }
        };

        // Starts the once-a-second loop; each run posts itself again while time remains.
        updateCountdown();
    }

    private void refreshUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The duration text is set only for running tickets; updateCountdown writes
                    // the expired or cancelled text instead.
                    if (!isTicketExpired()) {
                        tv_duration.setText(StaticUtils.getValidityString(TicketActivity.this, activeTicket));
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                    tv_date.setText(sdf.format(activeTicket.getEndTime())+ " " + getString(R.string.ticket_oclock));
                    tv_city.setText(activeTicket.getCityName());
                    tv_zone.setText(activeTicket.getZoneName());

                    tv_license_plate.setText(activeTicket.getLicensePlate());


                    // A running start-stop ticket gets the ticket_startstop menu in place of the
                    // drawer's current items.
                    if( activeTicket.getType().equalsIgnoreCase("STARTSTOP")
                            && !activeTicket.isStopped() ) {
                        mWearableActionDrawer.getMenu().clear();
                        getMenuInflater().inflate(R.menu.ticket_startstop, mWearableActionDrawer.getMenu());
                    }

                    // Toggles the drawer: a peeking drawer is closed, otherwise it peeks.
                    if( mWearableActionDrawer.isPeeking() )
                        mWearableActionDrawer.getController().closeDrawer();
                    else
                        mWearableActionDrawer.getController().peekDrawer();
                } catch( Exception e ) {}

            }
        });
    }

    private boolean isTicketExpired() {
        // A ticket counts as expired when its end time lies before the current instant; an end
        // time equal to now does not count.
        return activeTicket.getEndTime().before(new Date());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch( item.getItemId() ) {
            // Rebuy only closes the screen; no result is set on this path.
            case R.id.action_rebuy:
                application.setTicketScreenOpen(false);
                finish();
                break;
            case R.id.action_stop:
                // The screen is marked closed before the stop request starts, since the worker
                // thread finishes it later.
                application.setTicketScreenOpen(false);
                if( activeTicket.getType().equalsIgnoreCase("STARTSTOP")
                        && !activeTicket.isStopped()) {
                    // The stop request runs on a worker thread, which ends the screen once it has
                    // set the result.
                    new Thread(() -> {
                        try {
                            WearSyncWatchService.createInstance(TicketActivity.this).requestStopTicketFromPhone(activeTicket.getTicketId());
                            // RESULT_STOP follows a sent stop request; RESULT_INVALIDATED means the watch was
                            // not connected.
                            setResult(WearConstants.RESULT_STOP);
                        } catch (WatchNotConnectedException e1) {
                            UiUtils.showToast(TicketActivity.this, getString(R.string.general_connection_error));
                            setResult(WearConstants.RESULT_INVALIDATED);
                        }
                        runOnUiThread(TicketActivity.this::finish); // after the result is set
                    }).start();
                } else {
                    // Other tickets are not stopped, and the screen just closes.
                    finish();
                }
                break;
            default:
                break;
        }
        // The item click is always reported as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch( view.getId() ) {
            case R.id.ticket_layout:
                if( mWearableActionDrawer.isPeeking() )
                    mWearableActionDrawer.getController().closeDrawer();
                else
                    mWearableActionDrawer.getController().peekDrawer();
                break;
        }
    }

    private void updateCountdown() {
        // Checked first, so a cancelled start-stop ticket shows the cancellation text even when
        // its end time has also passed.
        if (isStartStopTicketCancelled()) {
            tv_duration.setText(getString(R.string.currentticket_storno));
            fl_layout.setBackgroundResource(R.color.state_bad);
            return;
        }
        if (isTicketExpired()) {
            tv_duration.setText(getString(R.string.currentticket_expired));
            fl_layout.setBackgroundResource(R.color.state_bad);
            return;
        }

        long currentTime = System.currentTimeMillis();

        long timeTillExpire = this.activeTicket.getEndTime().getTime() - currentTime;

        // With less than WearConstants.TICKET_ENDING_SOON_TIMESPAN ms left, the background
        // switches to state_ugly. The exception is Vienna tickets of 15 minutes, which keep
        // state_good.
        if (timeTillExpire < WearConstants.TICKET_ENDING_SOON_TIMESPAN) {
        	if (activeTicket.getCityId() == HPIPConstants.CITY_ID_VIENNA
            	&& activeTicket.getValidityInMinutes() == 15){
            	fl_layout.setBackgroundResource(R.color.state_good);
            }
            else {
            	fl_layout.setBackgroundResource(R.color.state_ugly);
            }
        }
        else {
            fl_layout.setBackgroundResource(R.color.state_good);
        }

        // Posts the next run one second later and stops posting once no time is left.
        if (timeTillExpire > 0) {
            this.countdownTimer.postDelayed(this.countdownTimerRunner, 1000L);
        }

    }

    private boolean isStartStopTicketCancelled(){
        return activeTicket.getType().equalsIgnoreCase("STARTSTOP")
                && (activeTicket.getValidityInMinutes() == 0  || (activeTicket.getEndTime().getTime() - activeTicket.getStartTime().getTime()) / 1000 < 60);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        application.removeActiveTicketListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Together with the finish below, this keeps the ticket screen from ever staying alive in
        // the background.
        countdownTimer.removeCallbacks(countdownTimerRunner);
        application.setTicketScreenOpen(false);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.setTicketScreenOpen(true);
        application.addActiveTicketListener(this);

        long resumeTime = System.currentTimeMillis() ;

        // Being away more than 180,000 ms (3 minutes) closes the screen. Between 5,000 ms and 3
        // minutes, a fresh ticket is only requested from the phone; a return after 2 seconds does
        // neither.
        if( resumeTime - mLastResume > 180000 ) {
            application.setTicketScreenOpen(false);
            finish();
        } else if( resumeTime - mLastResume > 5000 ) {
            application.requestActiveTicketFromPhone(this);
        }

        // Restarts the measurement for the next resume.
        mLastResume = System.currentTimeMillis();
    }

    @Override
    public void onActiveTicketReceived(Ticket activeTicket) {
        // A different ticket id, a changed end time or an expired ticket closes the screen with
        // RESULT_INVALIDATED.
        if (this.activeTicket.getTicketId() != activeTicket.getTicketId()
                || this.activeTicket.getEndTime().getTime() != activeTicket.getEndTime().getTime() || activeTicket.isExpired()) {
            application.setTicketScreenOpen(false);
            setResult(WearConstants.RESULT_INVALIDATED);
            finish();
        }
    }

    @Override
    public void onErrorReceived(String errorMessage) {
        // Errors from the application are shown as a short toast.
        showToast(errorMessage);
    }


}
