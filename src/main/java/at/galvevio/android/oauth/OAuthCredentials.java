/*
 * Immutable settings for one OAuth-protected API: the consumer key pair, the three Signpost
 * endpoint URLs, the scope value and the API host. getAbsoluteUrl builds HTTPS request URLs from
 * the host.
 */
package at.galvevio.android.oauth;

public class OAuthCredentials {

    private final String apiName;

    private final String consumerKey;

    /**
     * Used together with consumerKey to build the Signpost consumer that signs requests.
     */
    private final String consumerSecret;

    /**
     * The request-token, authorize and access-token URLs are passed straight to
     * CommonsHttpOAuthProvider.
     */
    private final String requestTokenUrl;

    private final String authenticateUrl;

    private final String accessTokenUrl;

    /**
     * Sent as the extra "scope" parameter when a request token is fetched.
     */
    private final String oAuthScopeParam;

    private final String apiUrl;

    public OAuthCredentials(final String apiName, final String consumerKey, final String consumerSecret,
            final String requestTokenUrl, final String authenticateUrl, final String accessTokenUrl,
            final String oAuthScopeParam, final String apiUrl) {
        this.apiName = apiName;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.requestTokenUrl = requestTokenUrl;
        this.authenticateUrl = authenticateUrl;
        this.accessTokenUrl = accessTokenUrl;
        this.oAuthScopeParam = oAuthScopeParam;
        this.apiUrl = apiUrl;
    }

    public String getApiName() {
        return this.apiName;
    }

    public String getConsumerKey() {
        return this.consumerKey;
    }

    public String getConsumerSecret() {
        return this.consumerSecret;
    }

    public String getRequestTokenUrl() {
        return this.requestTokenUrl;
    }

    public String getAuthenticateUrl() {
        return this.authenticateUrl;
    }

    public String getAccessTokenUrl() {
        return this.accessTokenUrl;
    }

    public String getApiUrl() {
        return this.apiUrl;
    }

    public String getOAuthScopeParam() {
        return this.oAuthScopeParam;
    }

    /**
     * Plain concatenation with no slash added, so relativePath must start with "/"; otherwise the
     * path is joined straight onto the host name.
     */
    public String getAbsoluteUrl(final String relativePath) {
        return "https://" + getApiUrl() + relativePath;
    }
}
