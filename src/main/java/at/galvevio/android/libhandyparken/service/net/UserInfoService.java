/*
 * Background job that downloads the account's user info, stores it in TicketDatabase, re-syncs the
 * protected license plates from it and reports via local broadcasts. onHandleWork only times one
 * loadUserInfo call. The settings timestamp acts as the cache marker: success stores the current
 * time, while the failure path and invalidateUserInfoCache set it to 0. A 401/403 is answered by a
 * token refresh, a two-second sleep and a recursive retry. These are counted in a static
 * retryCount that logs the user out on the third consecutive rejection.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.UserInfo;

import app.service.response.UserInfoResponse;
import app.database.TicketDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.prefs.AppPreferences;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

import org.json.JSONException;

public class UserInfoService
        extends BenchmarkedService {
    protected static final String TAG = "UserInfoService";

    protected OkHttpClient client;
    protected LibHandyParkenApp app;
    protected AppPreferences settings;

    /**
     * Static, so it is shared across instances and jobs in the process. It is reset on a 200, on
     * success and on the common failure path.
     */
    private static int retryCount = 0;

    /**
     * Job id 1243 differs from TransactionService's 1242. JobIntentService needs the same id for
     * every enqueue of this class.
     */
    public static void enqueueUserInfoLoad(Context context, boolean force) {
        Intent intent = new Intent(context, UserInfoService.class);
        intent.putExtra("ignore_cache", force);
        JobIntentService.enqueueWork(context, UserInfoService.class, 1243, intent);
    }

    /**
     * A zero timestamp marks the cached user info as stale; loadUserInfo's failure path writes the
     * same value.
     */
    public static void invalidateUserInfoCache(AppPreferences settings) {
        settings.setUserInfoTimestamp(0L);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        markStart();
        this.loadUserInfo();
        new StringBuilder().append("query time for fetching user info: ").append(elapsedSinceStart() / 1000000).append("ms");
    }

    /**
     * Returns true only when the 200 body has status 0 and saveUserInfo succeeds. A status other
     * than 0 broadcasts UpdateUserInfoFailed and returns without touching the timestamp. A save
     * failure, failed token refresh, other HTTP code, null response, JSON error or exception ends
     * in the shared failure block at the bottom. After a successful refresh, the recursive call
     * does its own broadcasting and this call returns false.
     */
    public boolean loadUserInfo()
    {
        log("[UserInfoService:loadUserInfo()] start");

        try {
            String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getPrivateAccountPath());
            log("[UserInfoService:loadUserInfo()] url: " + url);
            ApiResponse response = new ApiRequest(client)
                    .setUrl(url)
                    .addBearerIfLoggedIn().withApp(app).execute();

            log("[UserInfoService:loadUserInfo()] request executed");

            if (response != null)
            {
                int code = response.getStatusCode();
                log("[UserInfoService:loadUserInfo()] http code: " + response.getStatusCode());
                if (code == 401 || code == 403)
                {
                    // Pre-increment: counts 1 and 2 refresh and retry, and count 3 logs out and
                    // resets.
                    if (++retryCount > 2)
                    {
                        log("[UserInfoService:loadUserInfo()] retry count reached maximum.. logging out user");
                        retryCount = 0;
                        LibHandyParkenApp.getInstance().logout();
                        return false;
                    }
                    else
                    {
                        if (LibHandyParkenApp.getInstance().refreshAccessToken())
                        {
                            log("[UserInfoService:loadUserInfo()] retry count: " + retryCount);
                            Thread.sleep(2000);
                            loadUserInfo();
                            return false;
                        }
                    }
                }
                else if (code == 200)
                {
                    // Reset before parsing, so a later failure in this branch does not carry the
                    // count forward.
                    retryCount = 0;
                    try
                    {
                        UserInfoResponse infoResponse = UserInfoResponse.fromJson(response.getBody());
                        log("[UserInfoService:loadUserInfo()] status code: " + infoResponse.status.getStatusCode());

                        // In-body status 0 leads to the success path; an HTTP 200 can still carry
                        // another status.
                        if (infoResponse.status.getStatusCode() == 0)
                        {
                            UserInfo userInfo = infoResponse.userInfo;

                            TicketDatabase persistenceProvider;
                            persistenceProvider = ((LibHandyParkenApp) getApplication()).getDatabase();
                            persistenceProvider.open();

                            if (persistenceProvider.saveUserInfo(userInfo))
                            {
                                UserInfo.Account privateAcc = userInfo.getPrivateAccount();
                                UserInfo.Account businessAcc = userInfo.getBusinessAccount();

                                // Plate protection is cleared only when at least one account is present.
                                // Otherwise the stored plates stay untouched.
                                if (privateAcc != null || businessAcc != null)
                                {
                                    // Must come before the saves below, otherwise the reset would
                                    // wipe the plates just written.
                                    persistenceProvider.resetProtection();
                                    if (privateAcc != null && privateAcc.getLicensePlate() != null)
                                    {
                                        // Invalid plates are skipped, so no plate may be left
                                        // protected after clearing.
                                        if (LicensePlate.isValidNormalizedLicensePlate(privateAcc.getLicensePlate()))
                                        {
                                            // The second argument is false for the private plate;
                                            // the business plate below passes true.
                                            persistenceProvider.saveLicensePlate(privateAcc.getLicensePlate(), false);
                                            Log.w(TAG, "addProtectedLicensePlate = " + privateAcc.getLicensePlate() + " (private) to persistenceProvider");
                                        }
                                    }

                                    if (businessAcc != null && businessAcc.getLicensePlate() != null)
                                    {
                                        if (LicensePlate.isValidNormalizedLicensePlate(businessAcc.getLicensePlate()))
                                        {
                                            Log.w(TAG, "addProtectedLicensePlate = " + businessAcc.getLicensePlate() + " (business) to persistenceProvider");
                                            persistenceProvider.saveLicensePlate(businessAcc.getLicensePlate(), true);
                                        }
                                    }

                                }

                                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateUserInfo"));
                                // The timestamp is set to the current time only here, marking the
                                // cache fresh.
                                settings.setUserInfoTimestamp(System.currentTimeMillis());
                                Log.w(TAG, "writing userInfo to local settings was successful!");
                                retryCount = 0;
                                return true;
                            }
                            else
                            {
                                log("[UserInfoService:loadUserInfo()] writing userInfo to local settings was not successful!");
                            }
                        }
                        else
                        {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateUserInfoFailed"));
                            log("[UserInfoService:loadUserInfo()] failed");
                            return false;
                        }
                    }
                    catch (JSONException e)
                    {
                        log("[UserInfoService:loadUserInfo()] JSONException: " + e.getMessage());
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and UnknownHostException are IOException subclasses, so they
            // must be caught before IOException for the code to compile.
            log("[UserInfoService:loadUserInfo()] SocketTimeoutException: " + e.getMessage());
        } catch (UnknownHostException e) {
            log("[UserInfoService:loadUserInfo()] UnknownHostException: " + e.getMessage());
        } catch (IOException e) {
            log("[UserInfoService:loadUserInfo()] IOException: " + e.getMessage());
            Log.e(TAG, "An IOException occured while fetching the UserInfo", e);
        } catch (Exception e) {
            log("[UserInfoService:loadUserInfo()] Exception: " + e.getMessage());
            Log.e(TAG, "An UNKNOWN error occured while fetching the UserInfo", e);
        }

        // Shared failure path: marks the cache stale, resets the retry count and broadcasts
        // UpdateUserInfoFailed.
        settings.setUserInfoTimestamp(0L);
        retryCount = 0;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateUserInfoFailed"));
        log("[UserInfoService:loadUserInfo()] failed");
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onHandleWork, so app, client and settings are ready when
        // loadUserInfo runs.
        this.app = ((LibHandyParkenApp) getApplication());
        client = app.createHttpClient(3000);
        settings = ((LibHandyParkenApp) getApplication()).getSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
