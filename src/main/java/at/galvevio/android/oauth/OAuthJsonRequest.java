/*
 * Sends GET and POST requests that ask for JSON, using a shared client and context, and wraps each
 * reply in a JSONResponse. JSONResponse reads the whole body at construction and parses it into a
 * JSONObject, so callers read the status, headers and parsed body without touching the stream.
 * Bodies that are not JSON make the constructor throw.
 */
package at.galvevio.android.oauth;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Executes JSON requests against the OAuth endpoints. Functional errors of these endpoints are often reported in the
 * JSON body rather than through HTTP status codes, so the response body has to be inspected by the caller.
 */
public class OAuthJsonRequest {

    public static boolean verboseDebugOutput = true;

    protected DefaultHttpClient client;

    /**
     * Passed to every execute call, so state kept in this context carries across requests.
     */
    protected HttpContext localContext;

    public OAuthJsonRequest(final DefaultHttpClient client, final HttpContext localContext) {
        this.client = client;
        this.localContext = localContext;
    }

    public JSONResponse executeJSONGetRequest(final String getURL) throws IOException, IllegalStateException,
            JSONException {
        final HttpGet request = new HttpGet(getURL);

        request.setHeader("Accept", "application/json");
        request.setHeader("Content-Type", "application/json");

        final HttpResponse response = client.execute(request, localContext);

        return new JSONResponse(response);
    }

    public JSONResponse executeJSONPostRequest(final String postURL, final JSONObject entityBody) throws IOException,
            IllegalStateException, JSONException {
        final HttpPost request = new HttpPost(postURL);

        request.setHeader("Accept", "application/json");
        request.setHeader("Content-Type", "application/json");

        // The JSON object is turned into compact text before it is wrapped in a StringEntity.
        final String stringifiedEntityBody = entityBody.toString();

        // The body is encoded explicitly as UTF-8, the encoding JSON uses.
        request.setEntity(new StringEntity(stringifiedEntityBody, "UTF-8"));

        final HttpResponse response = client.execute(request, localContext);

        return new JSONResponse(response);
    }

    /**
     * readLine drops line terminators, so the lines are joined with nothing in between: "a\nb"
     * becomes "ab". The stream is closed in the finally block even when reading fails.
     */
    public static String consumeStream(final InputStream s) throws IOException {
        try {
            InputStreamReader rd = new InputStreamReader(s);
            BufferedReader breader = new BufferedReader(rd);
            StringBuilder builder = new StringBuilder();
            String tmp;

            while ((tmp = breader.readLine()) != null) {
                builder.append(tmp);
            }
            return builder.toString();
        } finally {
            s.close();
        }
    }

    /**
     * The body is read in the constructor, so the entity stream is used up afterwards and only
     * rawBody and body hold the content.
     */
    public static class JSONResponse {

        protected final HttpResponse response;

        protected String rawBody;

        protected JSONObject body;

        public JSONResponse(final HttpResponse response) throws IllegalStateException, IOException, JSONException {
            this.response = response;

            // With no entity, rawBody is an empty string, and it is trimmed in every case.
            this.rawBody = this.response.getEntity() != null
                    ? OAuthJsonRequest.consumeStream(this.response.getEntity().getContent()).trim() : "";

            try {
                // An empty body becomes an empty object, so has() returns false and getString
                // throws JSONException instead of failing on null.
                if (this.rawBody.equals("")) {
                    this.body = new JSONObject();
                } else {
                    this.body = new JSONObject(this.rawBody);
                }
            } catch (JSONException e) {
                Log.w("JSONResponse", "a json parsing exception occured", e);
                throw e;
            }
        }

        public int getCode() {
            return this.response.getStatusLine().getStatusCode();
        }

        public String getMessage() {
            return this.response.getStatusLine().getReasonPhrase();
        }

        public Header[] getHeaders() {
            return this.response.getAllHeaders();
        }

        /**
         * With repeated headers, only the value of the first one is returned.
         */
        public String getHeaderValue(final String headerKey) {
            // returns null if the header is not present
            final Header header = this.response.getFirstHeader(headerKey);
            return header != null ? header.getValue() : null;
        }

        public JSONObject getBody() {
            return this.body;
        }

        public String getRawBody() {
            return this.rawBody;
        }

        /**
         * Builds a debug text of the status line, all headers, and the body pretty-printed with an
         * indent of two.
         */
        @Override
        public String toString() {
            final StringBuilder strb = new StringBuilder();

            strb.append(String.format("HTTP Response: %d - %s", this.getCode(), this.getMessage()) + "\n");

            for (Header h : getHeaders()) {
                strb.append(h.getName() + ": " + h.getValue() + "; ");
            }
            strb.append("\n");

            if (this.getBody() != null) {
                try {
                    strb.append("body is valid JSON:\n" + this.getBody().toString(2));
                } catch (JSONException e) {
                    strb.append("body is NOT valid JSON:\n" + this.rawBody);
                }
            } else {
                strb.append("body is null:\n" + this.rawBody);
            }

            return strb.toString();
        }

        /**
         * A non-static inner class, so creating one needs an enclosing JSONResponse instance; it
         * keeps the HTML body for later inspection.
         */
        public class UnexpectedHTMLResponseException extends RuntimeException {

            private static final long serialVersionUID = 1L;

            private String htmlResponseBody;

            public UnexpectedHTMLResponseException(final String message, final String htmlResponseBody) {
                super(message);
                this.htmlResponseBody = htmlResponseBody;
            }

            public String getHtmlResponseBody() {
                return htmlResponseBody;
            }

        }
    }
}
