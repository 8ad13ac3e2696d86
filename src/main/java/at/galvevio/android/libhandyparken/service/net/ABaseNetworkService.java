/*
 * Base for job-queue network services. onHandleWork runs the subclass's handleRequest and hands
 * any exception to handleError, which queues a result in the application's PendingResultQueue
 * before the subclass's onRequestError runs. Subclasses send their calls through executeRequest,
 * which turns a missing response, an HTTP status of 400 or more, or a nonzero status code in the
 * JSON body into a ServiceErrorException. onCreate caches the application, its HTTP client and its
 * settings, and the service lifecycle calls it before any work is handled.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue.PendingResult;
import at.galvevio.android.libhandyparken.pendingresults.ServiceErrorException;
import at.galvevio.android.libhandyparken.service.json.Status;

import java.io.IOException;
import java.text.ParseException;

import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPreferences;

import app.res.StringIds;

/**
 * Base class for network services
 *
 */
public abstract class ABaseNetworkService extends JobIntentService {
	protected final String name;
	private LibHandyParkenApp app;
	private OkHttpClient httpClient;
	private AppPreferences settings;

	public ABaseNetworkService(String name) {
		this.name = name;
	}

	protected abstract void handleRequest(Intent intent)
		throws ServiceErrorException, IOException, InterruptedException, ParseException, JSONException;

	@Override
	protected void onHandleWork(Intent intent) {
		long start = System.currentTimeMillis();
		try {
			handleRequest(intent);
		} catch (Exception e) {
			handleError(e);
		}

		long end = System.currentTimeMillis();
	}

	protected void checkHttpStatus(ApiResponse response) throws ServiceErrorException {
		// Statuses below 400 pass, redirects included; a 404, for example, throws with the
		// response's status code and message.
		if (response.getStatusCode() >= 400) {
			throw new ServiceErrorException(response.getStatusCode(), response.getStatusMessage());
		}
	}

	protected void checkServiceStatus(Status status) throws ServiceErrorException {
		// Zero means success in the service status, and any other code becomes an exception
		// carrying the text built by ApiResponse.getErrorText.
		if (status.getStatusCode() != 0) {
			throw new ServiceErrorException(status.getStatusCode(), ApiResponse.getErrorText(this, status));
		}
	}

	protected final ApiResponse executeRequest(ApiRequest request)
		throws ServiceErrorException, IOException, JSONException {

		ApiResponse response = request.execute();

		// A null response is treated as a network failure with code 0, the same text
		// toServiceError uses for an IOException.
		if (response == null) {
			throw new ServiceErrorException(0, getString(StringIds.error_network));
		}

		checkHttpStatus(response);

		JSONObject body = response.getBody();
		// The status object is optional, so a body without it, or a null body, is returned after
		// the HTTP check alone.
		if (body != null && body.has("status")) {
			checkServiceStatus(Status.fromJson(body.getJSONObject("status")));
		}

		return response;
	}

	public LibHandyParkenApp getApp() {
		return this.app;
	}

	public OkHttpClient getHttpClient() {
		return this.httpClient;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		app = (LibHandyParkenApp) this.getApplication();
		httpClient = app.getHttpClient();
		settings = app.getSettings();
	}

	protected void handleError(Exception e) {
		// Specific results are queued as they are, and any other exception is queued as a mapped
		// generic error. One failure adds one entry before onRequestError runs.
		PendingResultQueue queue = app.getPendingResults();
		if (e instanceof ResultWrapper) {
			queue.addResult(((ResultWrapper) e).result);
		} else if (e instanceof ServiceErrorException) {
			// A wrapped cause is replaced by its mapped generic error, so the queued entry carries
			// code 0 instead of the outer exception's code.
			Throwable inner = ((ServiceErrorException) e).getCause();
			if (inner != null) {
				queue.addResult(toServiceError(inner));
			} else {
				queue.addResult((ServiceErrorException) e);
			}
		} else if (e instanceof PendingResult) {
			queue.addResult((PendingResult) e);
		} else {
			queue.addResult(toServiceError(e));
		}
		onRequestError(e);
	}

	protected abstract void onRequestError(Exception e);

	protected ServiceErrorException toServiceError(Throwable t) {
		ServiceErrorException exception;

		// Every mapped error uses code 0 and differs only in its text: I/O, JSON and parse
		// failures read as network errors, the three OAuth failures as authentication errors, and
		// anything else as the catch-all.
		if (t instanceof IOException || t instanceof JSONException || t instanceof ParseException) {
			// map to no connection error
			exception = new ServiceErrorException(0, getString(StringIds.error_network));
		} else if (t instanceof OAuthCommunicationException || t instanceof OAuthMessageSignerException
			|| t instanceof OAuthExpectationFailedException) {
			// map to authentication exception
			exception = new ServiceErrorException(0, getString(StringIds.error_authentication));
		} else {
			exception = new ServiceErrorException(0, getString(StringIds.error_catchall));
		}

		return exception;
	}

	private final static class ResultWrapper extends Exception {
		private PendingResult result;

		public ResultWrapper(PendingResult result) {
			this.result = result;

		}
	}
}
