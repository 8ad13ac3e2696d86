/*
 * Steps of one HTTP exchange over OkHttp: write the request headers and body, flush and finish the
 * request, read the response headers and body, and cancel; it also exposes the connection in use.
 */
package app.network;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

public interface HttpExchange {
    void writeRequestHeaders(Request request);

    Sink createRequestBody(Request request, long contentLength);

    void flushRequest();

    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinueResponse);

    long reportedContentLength(Response response);

    Source openResponseBody(Response response);

    RealConnection getConnection();

    void cancel();
}
