/*
 * Places a parking-ticket booking on a background work thread and reports the outcome. orderTicket
 * posts the booking request, stores the returned ticket in a database transaction and confirms it
 * through confirmBooking, retrying the confirmation up to three times. The result is then reported
 * three ways: a pending result for the app, a local "OrderTicket" broadcast and a data item for a
 * paired watch, sent by sendBookingResult. Counters shared across calls drive token-refresh
 * retries on 401 and 403 responses, and the user is logged out when they run out.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Intent;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.database.SQLException;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.pendingresults.CodedResult;
import at.galvevio.android.libhandyparken.pendingresults.MessageResult;
import at.galvevio.android.libhandyparken.pendingresults.TimestampResult;
import at.galvevio.android.libhandyparken.utils.DateCompareUtils;
import at.galvevio.android.libhandyparken.utils.NotificationHelper;

import app.prefs.AppPreferences;
import app.res.StringIds;
import app.service.response.BaseResponse;
import app.service.response.OrderTicketResponse;
import app.database.TicketDatabase;
import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google API callbacks are empty, because the client is only connected on demand inside
 * sendBookingResult.
 */
public class BookingService extends BenchmarkedService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected static final String logTag = BookingService.class.getSimpleName();
    protected LibHandyParkenApp app;
    protected AppPreferences userInfoStore;
    protected OkHttpClient httpClient;

    /**
     * Static, so it is shared by every instance and every nested orderTicket call. It counts
     * 401/403 answers to the booking request and is reset by any other HTTP code.
     */
    private static int retryCount = 0;
    /**
     * Static counter of consecutive 401/403 answers to the confirmation request, kept apart from
     * retryCount.
     */
    private static int authRetryCount = 0;
    /**
     * Set by confirmBooking when the server reports a server-side error, and read by orderTicket
     * once all attempts fail. It becomes the message of the ConfirmationFailException.
     */
    private String confirmationError;

    /**
     * An interrupt during the sleep only cuts the wait short. The exception is not passed on and
     * the interrupt flag is not restored.
     */
    private static void sleepQuietly(long l) {
        try {
            Thread.sleep(l);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Thrown by orderTicket after every confirmation attempt fails. Its message is shown to the
     * user unchanged as the CodedResult text.
     */
    public static class ConfirmationFailException extends Exception {
        private static final long serialVersionUID = 1L;
        public ConfirmationFailException(String s) {
            super(s);
        }
    }

    /**
     * Built in onCreate but not connected there. sendBookingResult connects it and disconnects it
     * again for each item it sends.
     */
    private GoogleApiClient apiClient;

    /**
     * Publishes the booking outcome to the Wearable data layer under the path "/bookingResult".
     * The params are written as JSON, next to the result message ("success" or an error text).
     */
    private void sendBookingResult(ParkingSearchParams bookingParams, String result) {
        Gson gson = new Gson();

        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/bookingResult");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();

        dataMap.putString("BOOKING_RESULT", gson.toJson(bookingParams));
        dataMap.putString("BOOKING_RESULT_MESSAGE", result);
        // The current time makes each data item differ from the one before. The data layer only
        // reports changes, so without it a repeated identical result could go unseen by the watch.
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        int dataMapSize = dataMap.toByteArray().length;

        final PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        putDataRequest.setUrgent();

        // A separate thread is needed because blockingConnect must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(apiClient != null) {
                    if(!apiClient.isConnected()) {
                        // Waits at most 5 seconds for a connection. The put is attempted whatever
                        // the outcome of that wait.
                        apiClient.blockingConnect(5000L, TimeUnit.MILLISECONDS);
                    }

                    Wearable.DataApi.putDataItem(apiClient, putDataRequest).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                        @Override
                        public void onResult(DataApi.DataItemResult result) {
                            if (result.getDataItem() != null) {
                                result.getDataItem().getUri();
                            }
                            // Disconnecting in the result callback ties each connection to a
                            // single put.
                            apiClient.disconnect();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Runs markStart from the benchmarking base class first, then does the whole booking in the
     * same call.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        markStart();
        orderTicket(intent);
    }

    /**
     * Returns true only when the HTTP code is 200 and the body status is 0. In that case the
     * ticket's status in the database is set to 1. Other outcomes return false, after which
     * orderTicket's loop retries.
     */
    protected boolean confirmBooking(TicketDatabase tickets, String url, JSONObject bookingParams, Ticket ticket) throws IOException, JSONException  {
        boolean returnCode = false;
        // Without a stored JWT no request is sent at all.
        if (!LibHandyParkenApp.hasStoredJwt()) {
            Log.e(logTag, "booking confirmation failed.. not authenticated");
            return false;
        }
        long ticketId = ticket.getTicketId();
        // Cleared on every attempt, so only an error from the latest attempt can reach the user.
        confirmationError = null;
        ApiResponse result = new ApiRequest(httpClient)
                .postJson(url, bookingParams)
                .addBearerIfLoggedIn()
                .withApp(app).execute();
        int confirmationCode = result.getStatusCode();
        // Example: the first 401 makes the count 1, the token is refreshed and the method calls
        // itself. A second 401 makes it 2. A third makes it 3, which is over the limit, so the
        // count is reset, the user is logged out and false is returned.
        if (confirmationCode == 401 || confirmationCode == 403) {
            authRetryCount++;
            if (authRetryCount > 2) {
                authRetryCount = 0;
                LibHandyParkenApp.getInstance().logout();
                return false;
            }
            // If the refresh fails, control falls through to the 200 check below. That check
            // fails, so the code is logged and false is returned.
            if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    return false;
                }
                // The nested attempt's result is returned, so the caller's loop stops once it
                // succeeds.
                return confirmBooking(tickets, url, bookingParams, ticket); // try the confirmation again
            }
        } else {
            authRetryCount = 0;
        }
        if (confirmationCode == 200) {
            BaseResponse baseResponse = BaseResponse.fromJson(result.getBody());
            // A body status of 0 means success. Any other value counts as a failed attempt even
            // though the HTTP code was 200.
            if(baseResponse.getStatus().getStatusCode() == 0){ //Success
                int updates = tickets.setTicketStatus(ticketId, 1);
                if (1 != updates) {
                    Log.w(logTag, "a database error occured - 0 or 1+ rows have been updated!");
                }

                baseResponse.setFlag(true);

                returnCode = true;
            } else {
                // Only server-error statuses give a text. For other statuses orderTicket later
                // falls back to the generic confirmation error string.
                if (ApiResponse.isServerError(baseResponse.getStatus().getStatusCode())) {
                    confirmationError = ApiResponse.getErrorText(this, baseResponse.getStatus());
                }
                // Adds one second of wait to the caller's own backoff between attempts.
                sleepQuietly(1000L);
            }
        } else {
            Log.e(logTag, "confirmation request returned a " + result.getStatusCode() + " response code" );
        }

        return returnCode;
    }

    /**
     * Everything after beginTransaction runs inside one database transaction, and the finally
     * block always ends it. Returns from inside the try skip the failure reporting at the end of
     * the method. That reporting only runs after an exception, or when a branch falls through
     * without returning.
     */
    protected void orderTicket(Intent intent)
    {
        log( "[" + BookingService.class.getSimpleName() +":orderTicket()] start" );

        CodedResult codedResult = null;
        ParkingSearchParams bookingParams = null;
        // The ticket is inserted inside this transaction. It is marked successful only after
        // confirmation, so the stored ticket depends on the confirmation outcome.
        final TicketDatabase tickets = ((LibHandyParkenApp)this.getApplication()).getDatabase();
        tickets.open();
        tickets.beginTransaction();
        try {
            BookingRequest bookingRequest = BookingRequest.fromIntent(intent);

            boolean createNotification = bookingRequest.createNotification;
            // Loaded before any request is sent. A failure here leaves bookingParams null, so the
            // end of the method sends the broadcast without params.
            City city = tickets.getCity(bookingRequest.cityId, this.app.getFeatureManager().isTestUser());
            bookingParams = new ParkingSearchParams(
                    bookingRequest.licensePlate,
                    bookingRequest.interval,
                    city.getSmsName(),
                    bookingRequest.type,
                    bookingRequest.zoneSmsName,
                    city.getServiceMsisdn()
            );

            GA analytics = this.app.getAnalytics();
            // The event value is 1 only for an advance booking whose start time is within 15
            // minutes of now. Immediate bookings and later starts send 0.
            analytics.sendEvent(GA.createEvent(
                    "Buchen", "Buchungstyp", bookingRequest.startTime == null ? "Sofortbuchung" : "Vorausbuchung",
                    bookingRequest.startTime != null
                            && DateCompareUtils.isWithinMinutesFromNow(bookingRequest.startTime, 15)
                            ? 1L : 0L), GA.TrackerName.LOCAL_TRACKER);

            // Vienna (99) books without a payment method, so it is cleared before the request is
            // serialised. This keeps it out of both the request and the stored ticket.
            if(city.getId() == HPIPConstants.CITY_ID_VIENNA){
                bookingRequest.paymentMethod = null;
            }

            JSONObject requestEntity = bookingRequest.toJson();

            // Taken from elapsedRealtime, so the later elapsed value is not affected by changes to
            // the wall clock.
            long requestTime = SystemClock.elapsedRealtime();


            String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getBookingBookPath());
            ApiResponse response = new ApiRequest(httpClient)
                    .postJson(url, requestEntity)
                    .addBearerIfLoggedIn()
                    .withApp(app).execute();

            int code = response.getStatusCode();

            // The cached user info is dropped as soon as any response arrives, whatever its code.
            UserInfoService.invalidateUserInfoCache(userInfoStore);

            log("[" + BookingService.class.getSimpleName() +":orderTicket()] url: " + url + " - " +code );
            // Example: the first 401 sets the count to 1 and, if the refresh works, the whole
            // method runs again after 2 seconds. If the refresh fails, control falls through to
            // the non-200 branch below and the catch-all error is reported.
            if (code == 401 || code == 403) {
                log("[" + BookingService.class.getSimpleName() +":orderTicket()] httpCode4xx retry code: " + code );
                retryCount++;
                if (retryCount > 2) {
                    // we retried the API Orchestration request more times then we allow ...
                    // so let`s log the user off ...
                    log("[" + BookingService.class.getSimpleName() +":orderTicket()] httpCode4xx max retry count reached");
                    retryCount = 0;
                    LibHandyParkenApp.getInstance().logout();
                    return;
                }

                if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                    // retry the whole booking after refreshing the access token
                    log("[" + BookingService.class.getSimpleName() +":orderTicket()] httpCode4xx retry count: " + retryCount );
                    Thread.sleep(2000);
                    this.orderTicket(intent);
                    return;
                }
            } else {
                // Reset before the body is read. A body status of 401/403 on a 200 response
                // therefore starts counting again from 0 on each nested attempt.
                retryCount = 0;
            }

            // Checked before the general non-200 branch so that HTTP 121 gets its own
            // payment-method message.
            if (code == 121) {
                codedResult = new CodedResult(code, getString(StringIds.order_error_payment_method_mobile_not_supported), code);
                ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(codedResult);
                broadcastTicketRequest(bookingParams);
                return;
            }

            // Covers every other non-200 code, including a 401/403 whose token refresh failed.
            if (code != 200) {
                Log.w(logTag, String.format("HTTP response failed: %d: %s", code, response.getStatusMessage()));
                codedResult = new CodedResult(code, getString(StringIds.order_error_catchall), code);
                ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(codedResult);
                broadcastTicketRequest(bookingParams);
                return;
            }

            // A 200 response with no body falls out of the try with codedResult still null, so the
            // catch-all error is reported at the end.
            if (response.getBody() != null) {
                BookingOptionPrice bookingOptionPrice = bookingRequest.bookingOptionPrice;
                OrderTicketResponse orderTicketResponse = OrderTicketResponse.fromJson(response.getBody(), bookingRequest.cityId, bookingRequest.zoneId, bookingRequest.bookingOptionId, bookingRequest.licensePlate, city.getName(),
                        city.getZoneById(bookingRequest.zoneId).getName(), bookingRequest.interval, new Date(), bookingRequest.type, bookingRequest.createNotification, bookingRequest.carfinderPosition, bookingOptionPrice, bookingRequest.paymentMethod);
                int statusCode = orderTicketResponse.getStatus().getStatusCode();

                // Both a status of 0 and a ticket in the body are needed. A status of 0 without a
                // ticket matches none of the branches below and ends in the catch-all error.
                if (statusCode == 0 && orderTicketResponse.getTicket() != null) {
                    // try to prevent the user from doubly booking the same parking space by accident
                    Ticket ticket = orderTicketResponse.getTicket();

                    // An insert result of -1 is treated as a possible double booking. The
                    // resulting SQLException is turned into the double-booking message by the
                    // catch below.
                    long bookingId = tickets.insertTicket(ticket);
                    if (bookingId != -1) {
                        // the booking was inserted successfully, no duplicate can be found.
                        boolean isConfirmed = false;
                        // Here bookingId is the local row id. Each loop pass below replaces it
                        // with the ticket's own id from the response.
                        requestEntity.put("bookingId", bookingId);
                        requestEntity.remove("startTime");
                        // At most three attempts. After a false result the wait before the next
                        // attempt grows: 1 s after the first, 2 s after the second and 3 s after
                        // the third. An exception inside an attempt is logged and the loop moves
                        // on with no wait.
                        for (int i = 0; i < 3; i++) {
                            try {
                                requestEntity.put("bookingId", ticket.getTicketId());
                                requestEntity.remove("startTime");

                                isConfirmed = this.confirmBooking(tickets, LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getBookingConfirmPath()), requestEntity, ticket);
                                if (!isConfirmed) {
                                    sleepQuietly((i + 1) * 1000);
                                } else {
                                    break; // we got a positive return value, meaning the ticket is confirmed.
                                }
                            } catch (Throwable e) {
                                Log.e(logTag, "an exception was thrown during the confirmation request.", e);
                            }
                        } // loop / retry

                        // Only this path commits the ticket. It then posts a TimestampResult
                        // unless it is a watch booking.
                        if (isConfirmed) {
                            tickets.markTransactionSuccessful();
                            this.app.createWebServiceClient().registerLocalAlarm(bookingId);

                            this.app.getAnalytics().sendEvent(GA.createEvent("Buchen", "Buchung erfolgreich"), GA.TrackerName.LOCAL_TRACKER);

                            long bookedTime = SystemClock.elapsedRealtime();
                            long elapsed = bookedTime - requestTime;
                            UserInfoService.invalidateUserInfoCache(this.userInfoStore);

                            // The elapsed time is wall-clock time since the request was sent. For
                            // example, 200 ms elapsed leads to a further 800 ms sleep.
                            if (elapsed < 1000) {
                                sleepQuietly(1000 - elapsed);
                            }
                            if (bookingRequest.createNotification) {
                                NotificationHelper.showTicketOrderNotification(getApplicationContext(), bookingId, ticket);
                                WearSyncPhoneService.createInstance(this, apiClient).sendInfoNotificationRequestToWatch(ticket);
                            }

                            if (!bookingRequest.watchBooking) {
                                ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(new TimestampResult(bookingId));
                            }
                            broadcastTicketRequest(bookingParams);
                            sendBookingResult(bookingParams, "success");
                            return; //Success
                        } else {
                            // the transaction was not confirmed ... let`s delete the ticket from the database.
                            int deleteCount = tickets.deleteTicket(bookingId);
                            // A count other than 1 is only logged. The ConfirmationFailException
                            // below is thrown anyway.
                            if (1 != deleteCount) {
                                Log.w(logTag, String.format("confirmation of ticket %d failed, so i attempted to delete it." +
                                        "whelp, the delete operation returned %d instead of 1!", bookingId, deleteCount));
                            }
                            // Uses the server's error text from the last attempt when there is
                            // one, and the generic confirmation-error string otherwise.
                            if (TextUtils.isEmpty(confirmationError)) {
                                throw new ConfirmationFailException(getString(StringIds.order_error_confirmation_error));
                            } else {
                                throw new ConfirmationFailException(confirmationError);
                            }
                        }
                    } else {
                        // the insert failed ... so, we might have a duplicate.
                        throw new SQLException("Unable to store Ticket (probably double booking)");
                    }
                } else if (statusCode == 121) {
                    // The same payment-method message as for HTTP 121, here chosen by the status
                    // inside a 200 body.
                    codedResult = new CodedResult(code, getString(StringIds.order_error_payment_method_mobile_not_supported), code);
                    ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(codedResult);
                    broadcastTicketRequest(bookingParams);
                    return;
                } else if (statusCode == 401 || statusCode == 403) {
                    // Follows the same retry-and-logout pattern as the HTTP-level check. If the
                    // refresh fails, control leaves the try with no result and the catch-all error
                    // is reported.
                    log("[" + BookingService.class.getSimpleName() +":orderTicket()] middleWareServiceStatus retry code: " + statusCode );
                    retryCount++;
                    if (retryCount > 2) {
                        log("[" + BookingService.class.getSimpleName() +":orderTicket()] middleWareServiceStatus max retry count reached");
                        retryCount = 0;
                        // we retried the API Gateway request more times then we allow ...
                        // so let`s log the user off ...
                        LibHandyParkenApp.getInstance().logout();
                        return;
                    }

                    if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                        // retry the whole booking after refreshing the access token
                        log("[" + BookingService.class.getSimpleName() +":orderTicket()] middleWareServiceStatus retry count: " + retryCount );
                        Thread.sleep(2000);
                        this.orderTicket(intent);
                        return;
                    }
                } else if (statusCode == 550) {
                    // Watch bookings get no pending result. The outcome reaches them only through
                    // the watch data item.
                    if(!bookingRequest.watchBooking) {
                        ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(
                            new MessageResult(statusCode, orderTicketResponse.getStatus().getErrorMessage(), bookingRequest.business));
                    }
                    broadcastTicketRequest(bookingParams);
                    sendBookingResult(bookingParams, orderTicketResponse.getStatus().getErrorMessage());
                    return;
                } else {
                    // Any other body status goes to the user as mapped error text, with the HTTP
                    // code passed as the third argument.
                    if(!bookingRequest.watchBooking) {
                        ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(
                                new CodedResult(statusCode, ApiResponse.getErrorText(this, orderTicketResponse.getStatus()), code));
                    }
                    broadcastTicketRequest(bookingParams);
                    sendBookingResult(bookingParams, ApiResponse.getErrorText(this, orderTicketResponse.getStatus()));
                    return;
                }
            }
        }
        catch (IOException e) {
            // Network, JSON and parse failures all show the network error. Entity and
            // number-format failures show the catch-all error.
            Log.e(logTag, "orderTicket failed", e);
            codedResult = new CodedResult(0, getString(StringIds.order_error_network), 0);
        }
        catch (EntityException e) {
            Log.e(logTag, "orderTicket failed", e);
            codedResult = new CodedResult(0, getString(StringIds.order_error_catchall), 0);
        }
        catch(SQLException e) {
            Log.e(logTag, "orderTicket failed", e);
            codedResult = new CodedResult(0, getString(StringIds.order_error_doublebooking), 0);
        }
        catch(ConfirmationFailException e) {
            // Not logged, and its message is used as is. The message is either server text or the
            // confirmation-error string.
            codedResult = new CodedResult(0, e.getMessage(), 0);
        }
        catch(JSONException e) {
            Log.e(logTag, "orderTicket failed", e);
            codedResult = new CodedResult(0, getString(StringIds.order_error_network), 0);
        }
        catch(ParseException e) {
            Log.e(logTag, "orderTicket failed", e);
            codedResult = new CodedResult(0, getString(StringIds.order_error_network), 0);
        }
        catch(NumberFormatException e) {
            Log.e(logTag, "orderTicket failed", e);
            codedResult = new CodedResult(0, getString(StringIds.order_error_catchall), 0);
        }
        catch (InterruptedException e) {
            // An interrupt leaves codedResult null, so the catch-all error is reported below.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns and the nested orderTicket calls.
            tickets.endTransaction();
        }

        // Covers the exits where no message was chosen: the interrupt, an unrecognised 401/403
        // path, and an empty or ticketless response.
        if (codedResult == null) {
            codedResult = new CodedResult(0, getString(StringIds.order_error_catchall), 0);
        }
        ((LibHandyParkenApp) this.getApplication()).getPendingResults().addResult(codedResult);
        // Both events carry the result code as their label: 0 for exception paths, otherwise the
        // HTTP or status code.
        this.app.getAnalytics().sendEvent(GA.createEventWithLabel("Buchen", "Buchung nicht erfolgreich", codedResult.getCode()), GA.TrackerName.LOCAL_TRACKER);
        this.app.getAnalytics().sendEvent(GA.createEventWithLabel("Error", "Buchung nicht erfolgreich", codedResult.getCode()), GA.TrackerName.LOCAL_TRACKER);

        // With params, the broadcast and the watch item carry the booking details. Without them
        // only the bare "OrderTicket" action is broadcast.
        if(bookingParams != null) {
            broadcastTicketRequest(bookingParams);
            sendBookingResult(bookingParams, codedResult.getMessage());
        }
        else{
            broadcastOrderTicket();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.app = (LibHandyParkenApp) getApplication();
        // The client is created once per service instance and reused for both the booking request
        // and the confirmation request.
        this.httpClient = this.app.createHttpClient(30000);
        this.userInfoStore = ((LibHandyParkenApp) getApplication()).getSettings();

        // Registers this service as its own connection listener. Those callbacks do nothing, so
        // connection state is only handled by blockingConnect in sendBookingResult.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Sends the same action as broadcastTicketRequest but with no extras. Receivers therefore get
     * no booking details.
     */
    protected void broadcastOrderTicket() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("OrderTicket"));
    }

    /**
     * Writes the params into the extras, so receivers of "OrderTicket" can tell which booking the
     * result belongs to.
     */
    protected void broadcastTicketRequest(ParkingSearchParams bookingParams) {
        Intent broadcast = new Intent( "OrderTicket" );
        ParkingSearchParams.writeToIntent( bookingParams, broadcast );
        LocalBroadcastManager.getInstance(this).sendBroadcast( broadcast );
    }
}
