/*
 * Runs a carrier OAuth 1.0a login with the Signpost library over one shared HTTP client, context
 * and cookie store. attemptAutoLogin is called first: it fetches a request token and either
 * finishes at once with an access token or returns null after loading the MSISDN form. When it
 * returns null, identifyWithMsisdn posts the phone number and loads the PIN form, and
 * confirmWithPin posts the PIN, follows the redirect to a verifier code and trades it for the
 * access token. The two form fields and jsonClient are filled in by earlier steps, so calling the
 * manual steps out of order ends in a NullPointerException.
 */
package at.galvevio.android.oauth;

import android.util.Log;

import at.galvevio.android.oauth.OAuthJsonRequest.JSONResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAuth client supporting auto login as well as manual login with MSISDN, PIN verification and verifyer code.
 */
public class A1OAuthClient {

    protected final static String TAG = "A1OAuthClient";

    protected DefaultHttpClient httpClient;

    protected HttpContext httpContext;

    /**
     * This is the same store the client uses, so cookies added here are sent with both the
     * provider's token requests and jsonClient's requests.
     */
    protected BasicCookieStore cookieStore;

    protected final OAuthCredentials credentials;

    /**
     * Signpost keeps the request token here and then the access token, so the object returned by
     * the login methods is this same instance.
     */
    protected OAuthConsumer consumer;

    protected OAuthProvider provider;

    /**
     * Set only by attemptAutoLogin; the manual steps use it afterwards.
     */
    protected OAuthJsonRequest jsonClient;

    /**
     * Set only on the 302 branch of attemptAutoLogin; identifyWithMsisdn depends on it.
     */
    protected FormComponents msisdnFormComponents;

    /**
     * Set by identifyWithMsisdn on a 200 response; confirmWithPin depends on it.
     */
    protected FormComponents pinFormComponents;

    public A1OAuthClient(final OAuthCredentials credentials, final DefaultHttpClient httpClient,
            final HttpContext httpContext) {
        this.httpClient = httpClient;
        this.httpContext = httpContext;
        // The cast throws ClassCastException if the client was set up with any other cookie store
        // type.
        this.cookieStore = (BasicCookieStore) httpClient.getCookieStore();
        this.credentials = credentials;
        this.consumer = new CommonsHttpOAuthConsumer(credentials.getConsumerKey(), credentials.getConsumerSecret());
        this.provider = new CommonsHttpOAuthProvider(credentials.getRequestTokenUrl(), credentials.getAccessTokenUrl(),
                credentials.getAuthenticateUrl(), this.httpClient, this.httpContext);
        // Turns on OAuth 1.0a, which requires the verifier code that
        // retrieveAccessTokenWithVerificationCode passes along.
        this.provider.setOAuth10a(true);
    }

    /**
     * Both branches write a cookie with the same name, domain and path, differing only in value.
     * BasicCookieStore replaces an equal cookie, so only the latest setting is sent. It takes
     * effect only for requests made after this call.
     */
    public void setDisableAutoLogin(final boolean disable) {
        if (disable) {
            Log.v(TAG, "Manually disabling auto login because WLAN.");
            BasicClientCookie c = new BasicClientCookie("asmpDisableAutologon", "true");
            c.setDomain("auth.carrier.example");
            c.setPath("/");
            this.cookieStore.addCookie(c);
        } else {
            Log.v(TAG, "Enabling auto login.");
            BasicClientCookie c = new BasicClientCookie("asmpDisableAutologon", "false");
            c.setDomain("auth.carrier.example");
            c.setPath("/");
            this.cookieStore.addCookie(c);
        }
    }

    /**
     * Returns the consumer with its access token when auto login works. Returns null when a manual
     * MSISDN and PIN login is needed, and throws for any other outcome.
     */
    public OAuthConsumer attemptAutoLogin() throws OAuthMessageSignerException,
            OAuthNotAuthorizedException, OAuthExpectationFailedException, OAuthCommunicationException, IOException,
            IllegalStateException, JSONException, PayboxOAuthException {

        // Uses the "oob" callback and adds "scope" with the credentials' scope value as an extra
        // OAuth parameter; the return value is the authorization URL to call next.
        String authUrl = this.provider.retrieveRequestToken(this.consumer, "oob", "scope",
                this.credentials.getOAuthScopeParam());

        // Built on the same client and context, so session cookies from the token request carry
        // over to the form requests.
        this.jsonClient = new OAuthJsonRequest(httpClient, this.httpContext);

        JSONResponse res = this.jsonClient.executeJSONGetRequest(authUrl);

        // A 200 is the auto-login answer and must carry verifyerCode in its JSON body.
        if (res.response.getStatusLine().getStatusCode() == 200) {
            if (res.getBody().has("verifyerCode")) {
                return retrieveAccessTokenWithVerificationCode(res.getBody().getString("verifyerCode"));
            }

            // we should not get to this point
            throw new PayboxOAuthException("Got an autologin 200 but not the expected JSON response.");
        } else if (res.response.getStatusLine().getStatusCode() == 302) {
            // The redirect target is fetched with a second JSON GET, and its body describes the
            // manual login forms.
            final JSONResponse nextResponse = jsonClient.executeJSONGetRequest(res.getHeaderValue("Location"));

            Log.v(TAG, "AutoLogin failed, manual login necessary");

            JSONObject b = nextResponse.getBody();

            // Starts empty, so a missing errorMessage key counts as no error.
            String errorMsg = "";

            if (b.has("errorMessage")) {
                errorMsg = b.getString("errorMessage");
            }

            if (!errorMsg.equals("")) {
                throw new RuntimeException(errorMsg);
            }

            JSONArray arr = b.getJSONArray("forms");

            // Uses the second form in the array; if there are fewer than two forms, getJSONObject
            // throws JSONException.
            this.msisdnFormComponents = parseFormComponents(arr.getJSONObject(1));

            // Null tells the caller to continue with identifyWithMsisdn and then confirmWithPin.
            return null;

        } else {
            throw new IOException(String.format(
                    "OAuth Authentication request to %s failed with status code: %d, %s", authUrl, res.response
                            .getStatusLine().getStatusCode(), res.response.getStatusLine().getReasonPhrase()));
        }
    }

    /**
     * identifies the user/session with MSISDN
     * 
     * @param msisdn
     * @throws JSONException
     * @throws IOException
     * @throws MsisdnException
     * @throws TanWrongTooOftenException
     */
    public void identifyWithMsisdn(final String msisdn) throws JSONException, IOException, MsisdnException,
            TanWrongTooOftenException {
        // set the MSISDN form component
        this.msisdnFormComponents.set("loginMsisdn", msisdn);

        // The posted object also holds every hidden field parsed from the form, so the server gets
        // them back unchanged.
        final JSONResponse j = jsonClient
                .executeJSONPostRequest(this.msisdnFormComponents.action, this.msisdnFormComponents.toJSONObject());

        // A 200 response must contain errorMessage: an empty value means success, and a missing
        // key throws JSONException from getString.
        if (j.getCode() == 200) {
            final JSONObject body = j.getBody();
            if (!body.getString("errorMessage").equals("")) {
                throw new MsisdnException(body.getString("errorMessage"));
            } else {
                // we can do nothing else than assume that we get a pin form...
                final JSONArray forms = body.getJSONArray("forms");
                // Uses the first form of the response as the PIN form.
                this.pinFormComponents = parseFormComponents(forms.getJSONObject(0));
            }
        } else if (j.getCode() == 302) {
            // A 302 always ends in TanWrongTooOftenException, whatever the Location is; a missing
            // Location only adds a log warning.
            final String location = j.getHeaderValue("Location");

            if (location == null || location.trim().equals("")) {
                Log.w(TAG, "We've got a HTTP 302 without a Location header set after posting the MSISDN form. " +
                        "This is an unexpected case!");
            }
            throw new TanWrongTooOftenException("");

        } else {
            throw new RuntimeException(String.format("An error occured during posting a MSISDN request: %d - %s",
                    j.getCode(), j.getMessage()));
        }
    }

    /**
     * confirms the identification with PIN
     * 
     * @return OAuth Consumer holding the access token
     * @throws JSONException
     * @throws IOException
     * @throws TanException
     * @throws OAuthExpectationFailedException
     * @throws OAuthNotAuthorizedException
     * @throws OAuthMessageSignerException
     * @throws PayboxOAuthException
     * @throws TanWrongTooOftenException
     */
    public OAuthConsumer confirmWithPin(final String pin) throws JSONException, IOException, TanException,
            OAuthMessageSignerException, OAuthNotAuthorizedException, OAuthExpectationFailedException,
            OAuthCommunicationException, PayboxOAuthException, IllegalStateException, TanWrongTooOftenException {
        // Needs the PIN form stored by identifyWithMsisdn.
        this.pinFormComponents.set("pin", pin);

        final JSONResponse j = jsonClient
                .executeJSONPostRequest(this.pinFormComponents.action, this.pinFormComponents.toJSONObject());

        // Here a redirect means the PIN was accepted; any other status is treated as a failure.
        if (j.getCode() == 302) {
            return postVerifyerCode(j.getHeaderValue("Location"));
        } else {
            // A non-empty errorMessage becomes a TanException, and anything else becomes a generic
            // PayboxOAuthException.
            final JSONObject b = j.getBody();

            if (!b.getString("errorMessage").equals("")) {
                throw new TanException(b.getString("errorMessage"));
            }

            throw new PayboxOAuthException("An unknown OAuth error occured.");
        }
    }

    /**
     * Fetches the redirect target. A body without verifyerCode is reported as too many wrong
     * attempts.
     */
    protected OAuthConsumer postVerifyerCode(final String location) throws OAuthMessageSignerException,
            OAuthNotAuthorizedException, OAuthExpectationFailedException, OAuthCommunicationException, IOException,
            IllegalStateException, JSONException, TanWrongTooOftenException {

        final JSONResponse r = this.jsonClient.executeJSONGetRequest(location);

        if (!r.getBody().has("verifyerCode")) {
            throw new TanWrongTooOftenException("");
        }

        return retrieveAccessTokenWithVerificationCode(r.getBody().getString("verifyerCode"));
    }

    /**
     * Trims the code before the access-token request; Signpost then stores the access token in the
     * consumer it returns.
     */
    protected OAuthConsumer retrieveAccessTokenWithVerificationCode(final String verificationCode)
            throws OAuthMessageSignerException, OAuthNotAuthorizedException, OAuthExpectationFailedException,
            OAuthCommunicationException {
        this.provider.retrieveAccessToken(this.consumer, verificationCode.trim());
        return this.consumer;
    }

    public OAuthConsumer getConsumer() {
        return consumer;
    }

    /**
     * Builds a form from the JSON keys "action" and "inputFields", where each field supplies a
     * "name" and a "value". A missing key throws JSONException. Later fields overwrite earlier
     * ones with the same name: fields a=1 and then a=2 leave a=2.
     */
    protected FormComponents parseFormComponents(final JSONObject o) throws JSONException {
        // get the action URL
        final String action = o.getString("action");

        // get the input fields array
        final JSONArray fields = o.getJSONArray("inputFields");

        final FormComponents fcomponents = new FormComponents(action);

        for (int i = 0, iMax = fields.length(); i < iMax; i++) {
            JSONObject fobject = fields.getJSONObject(i);

            fcomponents.set(fobject.getString("name"), fobject.getString("value"));
        }

        return fcomponents;
    }

    /**
     * Holds a form's target URL and its fields as a flat string map, so set replaces a field and
     * the JSON order of fields is unspecified.
     */
    protected static class FormComponents {
        public final String action;

        protected Map<String, String> map;

        public FormComponents(final String action) {
            this.action = action;
            this.map = new HashMap<String, String>();
        }

        public void set(final String key, final String val) {
            map.put(key, val);
        }

        public JSONObject toJSONObject() throws JSONException {
            final JSONObject o = new JSONObject();
            for (Map.Entry<String, String> e : map.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
            return o;
        }
    }

    public static class PayboxOAuthException extends Exception {
        private static final long serialVersionUID = 7943864512158603682L;

        public PayboxOAuthException(final String message) {
            super(message);
        }
    }

    public static class MsisdnException extends Exception {
        private static final long serialVersionUID = 622288042591155311L;

        public MsisdnException(final String message) {
            super(message);
        }
    }

    public static class TanException extends Exception {
        private static final long serialVersionUID = 4522802780196548193L;

        public TanException(final String message) {
            super(message);
        }
    }

    /**
     * Thrown with an empty message both after a 302 on the MSISDN post and when a verifier code is
     * missing.
     */
    public static class TanWrongTooOftenException extends Exception {
        private static final long serialVersionUID = 6868815646839528492L;

        public TanWrongTooOftenException(final String message) {
            super(message);
        }
    }
}
