package at.galvevio.android.libhandyparken;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.TicketDatabase;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.activities.InitActivity;
import at.galvevio.android.libhandyparken.activities.PeldeRoActivity;
import at.galvevio.android.libhandyparken.entities.BillingInfo;
import at.galvevio.android.libhandyparken.entities.FeatureManager;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue;
import at.galvevio.android.libhandyparken.persistence.HardcutStore;
import at.galvevio.android.libhandyparken.service.net.AuthenticationService;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;
import at.galvevio.android.libhandyparken.utils.TicketAlarmScheduler;
import okhttp3.OkHttpClient;

/**
 * The application: owns the settings, the database, the feature flags, the pending results, the
 * router and the HTTP clients, and answers the session questions the screens and services ask.
 * API URLs are "https://" + the endpoint setting (host[:port]) + path.
 */
public class LibHandyParkenApp extends Application {

    public static final String TAG = "LibHandyParkenApp";

    /** Set once a business user went through the start chain; skips the upgrade dialog. */
    public static boolean enabled;

    private static LibHandyParkenApp instance;

    private AppPreferences settings;
    private TicketDatabase database;
    private FeatureManager featureManager;
    private final PendingResultQueue pendingResults = new PendingResultQueue();
    private final IntentFactory router = new IntentFactory();
    private final GA analytics = new GA();
    private final HardcutStore hardcutStore = new HardcutStore();
    private BillingInfo billingInfo;
    private OkHttpClient httpClient;
    private boolean onboardingDue;

    public static LibHandyParkenApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.init(this);
        OncePerInstallationPreferences.INSTANCE.init(this);
        settings = new AppPreferences(getSharedPreferences("handyparken_settings", Context.MODE_PRIVATE));
        database = new TicketDatabase(this);
        featureManager = new FeatureManager(settings);
        billingInfo = new BillingInfo(this, featureManager);
        httpClient = createHttpClient(30000);
        getRemoteConfig().setDefaultsAsync(new HashMap<String, Object>(
                DefaultsXmlParser.getDefaultsFromXml(this, R.xml.remote_config_defaults)));
    }

    /* URLs and backend */

    public static String buildApiUrl(String path) {
        return "https://" + getInstance().getConfigHost() + path;
    }

    public String getConfigHost() {
        return at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getEnvironmentEndpoint();
    }

    public static boolean isProductionBackend() {
        return getInstance().getConfigHost().equals("handyparken.at");
    }

    /**
     * The forced-update (hardcut) switch. The tree names no path for it; this one is assumed next
     * to the other public paths. Nothing enqueues HardcutService yet.
     */
    public static String getHardcutUrl() {
        return buildApiUrl("/public/hardcut");
    }

    public static boolean isIntegrationBackend() {
        return getInstance().getConfigHost().contains("int.");
    }

    public OkHttpClient createHttpClient(int timeoutMillis) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    /** After the endpoint setting changed: new connections, none kept to the old backend. */
    public void updateBaseUrl() {
        httpClient = createHttpClient(30000);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /* Session */

    private static boolean isValid(JWT token) {
        return token != null && !token.isExpired(0);
    }

    /** A login is stored on this device: an access or a refresh token. */
    public static boolean hasStoredJwt() {
        at.galvevio.android.libhandyparken.utils.AppPreferences prefs =
                at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE;
        return prefs.getAccessToken() != null || prefs.getRefreshToken() != null;
    }

    public boolean hasAccessToken() {
        return isValid(at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getAccessToken());
    }

    /** No usable access token. */
    public boolean isNotLoggedIn() {
        return !hasAccessToken();
    }

    /** No usable refresh token, so a new access token can't be had without logging in. */
    public boolean hasNoUserId() {
        return !isValid(at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getRefreshToken());
    }

    public static boolean isEmailUser(Context context) {
        return !TextUtils.isEmpty(at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getLoggedInEmailUser());
    }

    /**
     * A fully registered session: a login with e-mail and password, its address verified or not
     * (the account screen offers the verification mail within such a session). A phone login is
     * not one: the start offers it the upgrade.
     */
    public static boolean isSessionValid(Context context) {
        return isEmailUser(context) && hasStoredJwt();
    }

    /**
     * Fetches a new access token with the stored refresh token; true when one was stored. Called
     * when the backend refused the access token: with no refresh token, or one the backend refuses
     * too (401/403), the session is gone and the user is logged out.
     */
    public boolean refreshAccessToken() {
        int status = hasNoUserId() ? 401
                : AuthenticationService.ServiceLauncher.requestAccessTokenBlocking(this).getStatusCode();
        if (status == 401 || status == 403) {
            logout();
        }
        return status == 0 && hasAccessToken();
    }

    public boolean refreshAuthentication() {
        return refreshAccessToken();
    }

    public void onAuthorizationFailed() {
        logout();
    }

    /** Forgets the login and the user's data and goes back to the start, which asks for a login. */
    public void logout() {
        clearSessionData();
        Intent intent = new Intent(this, InitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** Forgets the tokens, the stored user info and the queued results; the endpoint setting stays. */
    public void clearSessionData() {
        at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.clearUserData();
        database.open();
        database.clearUserInfo();
        database.close();
        pendingResults.removeResults(result -> true);
    }

    /** A different user than the last one forgets the last selected city. */
    public void checkSavedCity(String email) {
        String last = at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getLoggedInEmailUser();
        if (!TextUtils.isEmpty(last) && !last.equalsIgnoreCase(email)) {
            settings.setLastSelectedIds(-1, -1, -1);
        }
    }

    /** Same as checkSavedCity for a login by phone number, compared with the last stored number. */
    public void checkSavedUser(String msisdn) {
        String last = at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getLoggedInMsisdn();
        if (!TextUtils.isEmpty(last) && !last.equals(msisdn)) {
            settings.setLastSelectedIds(-1, -1, -1);
        }
    }

    /**
     * With clearSession only the stored authentication and the last selection are reset (the
     * endpoint is being switched); otherwise every setting goes back to its default.
     */
    public void resetPreferences(boolean clearSession) {
        if (clearSession) {
            settings.clearAuthentication();
            settings.setLastSelectedIds(-1, -1, -1);
        } else {
            getSharedPreferences("handyparken_settings", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** The activated features (service fee, VIP) are asked of the backend, which needs a login. */
    public boolean isBillingEnabled() {
        return hasStoredJwt();
    }

    /** Credit card top-up can be used: the backend's payment methods (loaded at start) offer "creditcard". */
    public boolean isAutoRefreshEnabled() {
        return database.getPaymentMethodById("creditcard") != null;
    }

    /** The top-up methods among the backend's payment methods (loaded at start), in their stored order. */
    public List<PaymentMethod> getPaymentMethods() {
        List<PaymentMethod> topUp = new ArrayList<>();
        for (TicketPaymentMethod method : database.getPaymentMethods()) {
            if (method.getId().equals(HPIPConstants.PAYMENT_METHOD_PAYBOX_ID)) {
                topUp.add(PaymentMethod.PAYBOX);
            } else if (method.getId().equals("creditcard")) {
                topUp.add(PaymentMethod.CREDITCARD);
            }
        }
        return topUp;
    }

    /**
     * Hook of InitActivity's chain after the features are loaded: a tour with unseen pages is due.
     * It opens over the screen the chain routes to (onActivityResumed), as InitActivity only goes
     * on while it is in front.
     */
    public void startOnboarding() {
        onboardingDue = !settings.isPeldeRoMobileBillPageShown() || !settings.isPeldeRoAutolocationPageShown();
    }

    public long getCompleteRegistrationInterval() {
        return TimeUnit.DAYS.toMillis(7);
    }

    public long getConfirmEmailInterval() {
        return TimeUnit.DAYS.toMillis(1);
    }

    /* Owned objects */

    public AppPreferences getSettings() {
        return settings;
    }

    public AppPreferences getPreferences() {
        return settings;
    }

    public TicketDatabase getDatabase() {
        return database;
    }

    public TicketDatabase getTicketDatabase() {
        return database;
    }

    /** Play Billing state of the service-fee package; it answers unpaid (see BillingInfo). */
    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public HardcutStore getHardcutStore() {
        return hardcutStore;
    }

    public FeatureManager getFeatureManager() {
        return featureManager;
    }

    public PendingResultQueue getPendingResults() {
        return pendingResults;
    }

    public PendingResultQueue getPendingResultQueue() {
        return pendingResults;
    }

    public IntentFactory getRouter() {
        return router;
    }

    public IntentFactory createUserStore() {
        return router;
    }

    public TicketAlarmScheduler createWebServiceClient() {
        return new TicketAlarmScheduler(this, router);
    }

    public GA getAnalytics() {
        return analytics;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /** 1 for small screens, 2 normal, 3 large, 4 extra large. */
    public int getScreenSizeCategory() {
        return getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** An int kept in the app's settings file under this key; -1 when none is stored. */
    public int getIntValue(String key) {
        return getSharedPreferences("handyparken_settings", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public void putIntValue(String key, int value) {
        getSharedPreferences("handyparken_settings", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /* Logging and activity tracking */

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void logCrashlytics(String message) {
        log(message);
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void onActivityResumed(Activity activity) {
        getInstance().log("resumed " + activity.getClass().getSimpleName());
        if (getInstance().onboardingDue && !(activity instanceof InitActivity)) {
            getInstance().onboardingDue = false;
            activity.startActivity(new Intent(activity, PeldeRoActivity.class));
        }
    }

    public void onActivityStarted(Activity activity) {
        log("started " + activity.getClass().getSimpleName());
    }

    public void onActivityStopped(Activity activity) {
        log("stopped " + activity.getClass().getSimpleName());
    }
}
