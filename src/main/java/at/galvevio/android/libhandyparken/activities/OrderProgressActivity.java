/*
 * Shows a waiting screen while a ticket order is processed, then reacts to the outcome. Outcomes
 * arrive in two ways. Results in the app-wide PendingResultQueue are drained on every resume and
 * on every OrderTicket broadcast. A MessageResult leads to the funds or SMS dialogs, a CodedResult
 * to error routing with RequestThrottle, and a TimestampResult to completion. A result whose
 * action equals PendingResultBase.TAG opens the login screen. Completion starts a transaction
 * load, and its success or error broadcast opens the ticket list and finishes. The receiver is
 * registered only between onResume and onPause. Results queued while paused are handled at the
 * next resume, not lost.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.pendingresults.CodedResult;
import at.galvevio.android.libhandyparken.pendingresults.MessageResult;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultBase;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue;
import at.galvevio.android.libhandyparken.pendingresults.TimestampResult;
import at.galvevio.android.libhandyparken.service.net.ParkingSearchParams;
import at.galvevio.android.libhandyparken.service.net.TransactionService;
import at.galvevio.android.libhandyparken.utils.AppRating;
import at.galvevio.android.libhandyparken.utils.RequestThrottle;
import at.galvevio.android.libhandyparken.utils.SimUtils;
import at.galvevio.android.libhandyparken.utils.TextFormatter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import at.galvevio.android.libhandyparken.dialog.ErrorAlert;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;

public class OrderProgressActivity extends ABaseActivity {
    public static final String TAG = "OrderProgressActivity";

    protected LibHandyParkenApp app;
    protected BroadcastReceiver resultReceiver;

    private PendingResultQueue pendingResults;

    public OrderProgressActivity() {
        // The receiver is created once in the constructor. The same instance is then both
        // registered in onResume and unregistered in onPause, which unregistering requires.
        this.resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(intent);
            }
        };
    }

    /**
     * Builds the text prefilled in the SMS fallback from the order's city, interval, type, plate
     * and zone.
     */
    private String buildSmsBody(ParkingSearchParams params) {
        return TextFormatter.formatEntry(
                params.getCityName(),
                params.getInterval(),
                params.getType(),
                params.getLicensePlate(),
                params.getZone()
        );
    }

    private void showErrorDialog(int errorCode, final String errorMessage) {
        ErrorAlert.showGenericErrorAlert(this, this, errorMessage);
    }

    /**
     * The SMS fallback is offered only when the device has an active SIM. Otherwise a dialog
     * explains that the SIM is disabled and closes the screen.
     */
    private void handleNetworkError() {
        if (SimUtils.hasActiveSim(this))
            showSmsFallbackDialog(getString(StringIds.order_error_network_try_sms));
        else
            showSimDisabledDialog();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Continue or Cancel. Continue opens the
     * home screen and finishes this one, then starts the SMS app. The SMS goes to the order's
     * service MSISDN, or to the default number from the string resources when that is empty.
     * FLAG_ACTIVITY_NEW_TASK keeps the SMS app in its own task.
     */
    private void showSmsFallbackDialog(String msg) {
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(StringIds.order_error_button_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openHome();
                        finish();

                        // getIntent() may be a broadcast intent that handleBroadcast stored with
                        // setIntent. In that case the parameters come from that broadcast's
                        // extras.
                        ParkingSearchParams params = ParkingSearchParams.fromIntent(getIntent());
                        String smsTo = TextUtils.isEmpty(params.getServiceMsisdn()) ?
                                getString(StringIds.order_sms_to) : params.getServiceMsisdn();
                        Uri smsUri = Uri.parse("smsto:" + smsTo);
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        smsIntent.putExtra("sms_body", buildSmsBody(params));
                        startActivity(smsIntent);
                    }
                })
                .setNegativeButton(StringIds.order_error_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alertBuilder.create().show();
    }

    private void showInsufficientBusinessFundsDialog() {
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this)
                .setTitle(StringIds.booking_process_failed_insufficient_business_funds_header)
                .setMessage(StringIds.booking_process_failed_insufficient_business_funds_body)
                .setCancelable(true)
                .setPositiveButton(StringIds.booking_process_failed_insufficient_business_funds_option_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openHome();
                    }
                });
        alertBuilder.create().show();
    }

    /**
     * A message carrying the "ACTION=SMS|" marker goes to the SMS fallback with the marker
     * removed. For example, "ACTION=SMS|Please order by SMS" shows "Please order by SMS". Any
     * other message is ignored, and the result's flag alone picks the dialog: the business-funds
     * one when it is set, the private-funds one otherwise.
     */
    private void handleBookingFailure(MessageResult result) {
        String reason = result.getMessage();

        if (reason.contains("ACTION=SMS|"))
            showSmsFallbackDialog(reason.replace("ACTION=SMS|", ""));
        else if (result.isFlag()) {
            showInsufficientBusinessFundsDialog();
        } else
            showInsufficientPrivateFundsDialog();
    }

    private void showInsufficientPrivateFundsDialog() {
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this)
                .setTitle(StringIds.booking_process_failed_insufficient_private_funds_header)
                .setMessage(StringIds.booking_process_failed_insufficient_private_funds_body)
                .setCancelable(false)
                .setPositiveButton(StringIds.booking_process_failed_insufficient_private_funds_option_topup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openTopUp();
                        finish();
                    }
                })
                .setNegativeButton(StringIds.booking_process_failed_insufficient_private_funds_option_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openHome();
                    }
                });
        alertBuilder.create().show();
    }

    private void showSimDisabledDialog() {
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this);
        MaterialAlertDialogBuilder dialogBuilder = alertBuilder.setMessage(getString(StringIds.error_sim_disabled)).setCancelable(false);
        dialogBuilder = dialogBuilder.setPositiveButton(StringIds.error_login_unknown_btnok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }

    /**
     * An error counts as a network error if the code is 502 or the message is exactly the app's
     * network-error string.
     */
    private boolean isNetworkError(int code, String msg) {
        return ((code == 502) ||
                (getString(StringIds.order_error_network).equals(msg))
        );
    }

    public void openHome() {
        startActivity(getRouter().ticketOrder(this));
    }

    /**
     * The branches are checked in order. First, a message with the SMS marker goes to the SMS
     * fallback. Second, for a network error the SMS or SIM path is taken only when the throttle
     * reports a count of exactly 1 and its last time is under 60000 ms (one minute) ago. Otherwise
     * the count is set to 0 and a generic error is shown, and either way the count is incremented
     * and the time stored. Third, for a non-success numFailedOrders the duplicate check uses a key
     * of the tag plus the number, such as "OrderProgressActivity3" for 3. The last branch resets
     * the count.
     */
    protected void handleOrderError(int code, String msg, int numFailedOrders) {
        if (msg.contains("ACTION=SMS|")) {
            showSmsFallbackDialog(msg.replace("ACTION=SMS|", ""));
        } else if (isNetworkError(code, msg)) {
            if ((RequestThrottle.getRequestCount() == 1) &&
                    ((System.currentTimeMillis() - RequestThrottle.getLastRequestTime()) < 60000L)) {
                handleNetworkError();
            } else {
                RequestThrottle.setRequestCount(0);
                showErrorDialog(code, msg);
            }
            RequestThrottle.incrementRequestCount();
            RequestThrottle.setLastRequestTime(System.currentTimeMillis());
        } else if (!RequestThrottle.isSuccessStatus(numFailedOrders)) {
            if (RequestThrottle.isDuplicateRequest(TAG + numFailedOrders, msg)) {
                RequestThrottle.incrementRequestCount();
                handleNetworkError();
            } else {
                RequestThrottle.incrementRequestCount();
                RequestThrottle.setLastRequestTime(System.currentTimeMillis());
                showErrorDialog(numFailedOrders, msg);
            }
        } else {
            RequestThrottle.setRequestCount(0);
            showErrorDialog(code, msg);
        }
    }

    /**
     * Completion does not close the screen itself. It bumps the app-rating counter and queues a
     * load of the 10 latest transactions. That load's success or error broadcast then opens the
     * ticket list.
     */
    protected void onOrderCompleted() {
        AppRating appRating = AppRating.Companion.get(this);
        appRating.incrementRateCount();

        TransactionService.enqueueLoadLatest(this, 10);
    }

    public void openOrderList() {
        startActivity(getRouter().currentTicketWithRatingDialog(this));
    }

    public void openTopUp() {
        startActivity(getRouter().topUpCredit(this));
        finish();
    }

    /**
     * Back is ignored. The screen closes only through the dialog buttons and the broadcast
     * handlers.
     */
    @Override
    public void onBackPressed() {
        ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_orderprogress);
        // The queue must be set before onResume calls registerPendingResultHandler. onCreate
        // always runs first, so it is.
        pendingResults = ((LibHandyParkenApp) getApplication()).getPendingResultQueue();

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.hide();

        app = (LibHandyParkenApp) getApplication();
    }

    /**
     * Every menu item is reported as handled, with no action taken. The action bar is hidden in
     * onCreate anyway.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("OrderTicket");
        filter.addAction("LoadTransactionsSuccess");
        filter.addAction("LoadTransactionsError");

        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, filter);

        registerPendingResultHandler();
    }

    protected void openLogin() {
        Intent intent = new Intent(this, LoginWithEmailActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Both transaction-load outcomes lead to the same place: the ticket list, then finish. Any
     * other action, so far only OrderTicket, replaces the activity's intent with the broadcast so
     * later getIntent() calls read its extras. It then drains the pending queue again.
     */
    protected void handleBroadcast(Intent intent) {
        switch (intent.getAction()) {
            case "LoadTransactionsSuccess":
                openOrderList();
                finish();
                break;
            case "LoadTransactionsError":
                openOrderList();
                finish();
                break;
            default:
                setIntent(intent);
                registerPendingResultHandler();
                break;
        }
    }

    /**
     * Results are handled inside the filter as a side effect. Returning true removes a result from
     * the queue once it has been handled. Results of any other action return false and stay queued
     * for another screen or a later call.
     */
    protected void registerPendingResultHandler() {
        pendingResults.removeResults(new PendingResultQueue.PendingResultFilter() {
            @Override
            public boolean matches(PendingResultQueue.PendingResult result) {
                if (result.getAction().equals(MessageResult.ACTION)) {
                    handleBookingFailure((MessageResult) result);
                    return true;
                } else if (result.getAction().equals(CodedResult.ACTION)) {
                    CodedResult res = (CodedResult) result;
                    handleOrderError(res.getCode(), res.getMessage(), res.getCount());
                    return true;
                } else if (result.getAction().equals(TimestampResult.ACTION)) {
                    onOrderCompleted();
                    return true;
                } else if (result.getAction().equals(PendingResultBase.TAG)) {
                    openLogin();
                    return true;
                }
                return false;
            }
        });
    }
}
