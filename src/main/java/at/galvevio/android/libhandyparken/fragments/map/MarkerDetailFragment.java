/*
 * Shows a city's information page in a WebView, taking the city id from the fragment arguments or,
 * after recreation, from the saved state. onActivityCreated opens the database and then loads the
 * page, relying on onCreateView having already bound the web view and progress bar. The page comes
 * only from cache when no network is connected, and mailto links go to an email chooser. A load
 * error or a city decoding failure closes the hosting activity with a toast.
 */
package at.galvevio.android.libhandyparken.fragments.map;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.exception.EntityException;
import app.database.TicketDatabase;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Presents the {@link City} information page in a webview
 *
 */
public class MarkerDetailFragment extends Fragment {
	private static final String PARAM_CITY_ID = "city_id";

	private long cityId;

	protected static final String TAG = "MarkerDetailFragment";

	protected TicketDatabase persistenceProvider;

	private WebView webview;
	private ProgressBar progressBar;

	/**
	 * The id travels in the arguments bundle so it survives the system recreating the fragment.
	 */
	public static MarkerDetailFragment createInstance(long cityId) {
		MarkerDetailFragment fragment = new MarkerDetailFragment();
		Bundle b = new Bundle();
		b.putLong(PARAM_CITY_ID, cityId);
		fragment.setArguments(b);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_marker_detail, container,
				false);

		webview = (WebView) v.findViewById(R.id.webview);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		persistenceProvider = ((LibHandyParkenApp) getActivity()
				.getApplication()).getDatabase();
		persistenceProvider.open();
		// Saved state takes precedence over the arguments; both hold the id under the same key,
		// which onSaveInstanceState writes back.
		if (savedInstanceState == null) {
			cityId = getArguments().getLong(PARAM_CITY_ID);
		} else {
			cityId = savedInstanceState.getLong(PARAM_CITY_ID);
		}
		loadWebViewContentForCity(cityId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(PARAM_CITY_ID, cityId);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadWebViewContentForCity(long cityId) {
		try {
			// The city is read by id together with the feature manager's test-user flag.
			City city = persistenceProvider
					.getCity(
							cityId,
							((LibHandyParkenApp) getActivity()
									.getApplication()).getFeatureManager()
									.isTestUser());
			HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();

			webview.getSettings().setAllowFileAccess(true);
			webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webview.getSettings().setLoadsImagesAutomatically(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setJavaScriptEnabled(true);

			// Without a connected network the page may only come from the WebView cache, and a
			// page missing from the cache ends in onReceivedError, which closes the screen.
			if (!isNetworkAvailable()) {
				webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
			}

			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The web view stays hidden behind the progress bar until a page finishes, and
					// then the two swap.
					webview.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Only mailto links are intercepted. The text between the first and second
					// colon becomes the recipient of an ACTION_SENDTO intent shown through a
					// chooser. Returning false lets the WebView load every other URL itself.
					if (url.startsWith("mailto:")) {

						Intent i = new Intent(Intent.ACTION_SENDTO, Uri
								.fromParts("mailto", url.split(":")[1],
										null));
						startActivity(Intent.createChooser(i, ""));
						return true;
					}
					return false;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
					webview.setVisibility(View.GONE);
					// The error can arrive after the fragment is detached, when there is no
					// activity to toast or finish.
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(
							getActivity(),
							R.string.marker_detail_fragment_info_page_loading_failed,
							Toast.LENGTH_LONG).show();
					getActivity().finish();
				}
			});
			webview.loadUrl(city.getInfoUrl(), additionalHttpHeaders);

		} catch (EntityException e) {
			Log.e(TAG, "An error occured while decoding the stored city config",
					e);
			Toast.makeText(getActivity(), R.string.error_entity,
					Toast.LENGTH_LONG).show();

			getActivity().finish();
			return;
		} catch (JSONException e) {
			Log.e(TAG, "An error occured while decoding the stored city config",
					e);
			Toast.makeText(getActivity(), R.string.error_entity,
					Toast.LENGTH_LONG).show();

			getActivity().finish();
			return;
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connMgr.getActiveNetworkInfo();
		// Counts as available only when the active network is connected.
		boolean connectivityFlag = (null != ni && ni.isConnected());
		return connectivityFlag;
	}
}
