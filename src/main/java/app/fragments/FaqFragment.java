/*
 * Shows the FAQ page in a WebView, optionally jumping to one section chosen by four flags.
 * createWithSections sets the flags, and they are saved to and restored from the instance state.
 * onCreate builds the page URL, and onCreateView inflates the layout and calls setUpWebView.
 * setUpWebView configures the WebView, installs a client that routes links, and loads the URL with
 * the anchor of the first set flag. Mail and phone links go to other apps, FAQ links reload with
 * the same anchor, and any other link opens outside the app.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.service.net.ApiPaths;

import at.galvevio.android.libhandyparken.fragments.map.MarkerDetailFragment;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

public class FaqFragment extends Fragment {

	//... Statics
	protected static final String TAG = MarkerDetailFragment.class
			.getSimpleName();

	/**
	 * These four strings serve as the instance-state keys for the section flags.
	 */
	public static String SECTION_PAYMENT = "open_section_payment";

	public static String SECTION_PARKING_SPOT = "open_section_parkingspot";

	public static String SECTION_PARKBOB = "open_section-parkbob";

	public static String SECTION_CONTACTS = "open_contacts";

	//... Member fields
	private boolean showContactAddresses;
	/**
	 * When several flags are set, only the first in the order contact addresses, showParkbob,
	 * parking spot, payment picks the anchor.
	 */
	private boolean showParkbob;
	private boolean showParkingSpot;
	private boolean showPayment;

	/**
	 * Built in onCreate. An anchor is appended only if the URL contains the FAQ path.
	 */
	private String url;
	private WebView webView;
	private ProgressBar progressBar;
	private LibHandyParkenApp app;

	//... statics

    /**
     * In order to specify the correct page to open, you have the option
     * to set a flag for this fragment to display a certain part only.
     */
    public static FaqFragment createWithSections(
            boolean showContactAddresses, boolean showParkbob, boolean showParkingSpot, boolean showPayment
    ) {
        // The flags are set through setters rather than arguments. After re-creation they come
        // back through onSaveInstanceState and onCreate.
        FaqFragment f = new FaqFragment();
        f.setShowContactAddresses(showContactAddresses);
        f.setShowParkbob(showParkbob);
        f.setShowParkingSpot(showParkingSpot);
        f.setShowPayment(showPayment);
        return f;
    }

	//... private helpers
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
			Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only an active network that is connected counts.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void setUpWebView() {
		this.webView.getSettings().setAllowFileAccess(true);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.getSettings().setLoadsImagesAutomatically(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// Offline, cached content is used even if it has expired, and the network is tried only
		// when nothing is cached.
		if (!isNetworkAvailable()) {
			this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The WebView is revealed and the progress bar hidden only once a page has
				// finished loading.
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.setVisibility(View.GONE);

				// Skipped when the fragment is already detached. Otherwise the load failure shows
				// a toast and ends the whole screen.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), StringIds.faq_fragment_loading_failed, Toast.LENGTH_LONG)
							.show();
					getActivity().finish();
				}
			}

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // certificate errors are handled by the platform default, which cancels the load
                super.onReceivedSslError(view, handler, error);
            }

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {

					// mailto links open in a mail app, and tel links open the dialer without
					// placing the call.
					if (url.startsWith("mailto:")) {
						Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(emailIntent);
						return true;
					} else if (url.startsWith("tel:")) {
						Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(telIntent);
						return true;
					} else if (url.contains("public/service/static/faq")) {
						if (FaqFragment.this.showContactAddresses) {
							view.loadUrl(url + "#contact-addresses");

						} else if (FaqFragment.this.showParkbob) {
							view.loadUrl(url + "#section-parkbob");

						} else if (FaqFragment.this.showParkingSpot) {
							view.loadUrl(url + "#section-parkingspot");

						} else if (FaqFragment.this.showPayment) {
							view.loadUrl(url + "#ticket-payment");

						} else {
							view.loadUrl(url);
						}
						return true;
					} else {
						// Any other link is handed to an external app, and returning true keeps
						// the WebView from loading it itself.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						view.getContext().startActivity(intent);
						return true;
					}
				} catch (ActivityNotFoundException e) {
					// With no app to handle the link, a toast is shown and the WebView does not
					// load the link itself.
					Toast.makeText(getActivity(), StringIds.faq_error_no_proper_application_installed, Toast.LENGTH_LONG).show();
					return true;
				}
			}
		});

		String finalUrl = this.url;
		// Uses the same anchor choice as for in-page FAQ links. For example, with only showPayment
		// set, the loaded URL ends in #ticket-payment.
		if (url.contains("public/service/static/faq")) {
			if (showContactAddresses) {
				finalUrl = url + "#contact-addresses";

			} else if (showParkbob) {
				finalUrl = url + "#section-parkbob";

			} else if (showParkingSpot) {
				finalUrl = url + "#section-parkingspot";

			} else if (showPayment) {
				finalUrl = url + "#ticket-payment";

			}
		}

		this.webView.loadUrl(finalUrl);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flags are restored only when there is saved state, so a fresh instance keeps the values
		// from the setters.
		if (savedInstanceState != null) {
			showContactAddresses = savedInstanceState.getBoolean(SECTION_CONTACTS);
			showParkbob = savedInstanceState.getBoolean(SECTION_PARKBOB);
			showParkingSpot = savedInstanceState.getBoolean(SECTION_PARKING_SPOT);
			showPayment = savedInstanceState.getBoolean(SECTION_PAYMENT);
		}
		this.url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getFaqPath());
        // Kept for onCreateView, which sets the analytics screen name through it.
        app = (LibHandyParkenApp) getActivity().getApplication();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(SECTION_CONTACTS, showContactAddresses);
		outState.putBoolean(SECTION_PARKBOB, showParkbob);
		outState.putBoolean(SECTION_PARKING_SPOT, showParkingSpot);
		outState.putBoolean(SECTION_PAYMENT, showPayment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        app.getAnalytics().setScreenName("FAQ", GA.TrackerName.LOCAL_TRACKER);

		View v = inflater.inflate(R.layout.fragment_faq, container, false);

		this.webView = (WebView) v.findViewById(ViewIds.webview);
		this.progressBar = (ProgressBar) v.findViewById(ViewIds.progressBar);

		// Has to come after both views are looked up, because the client callbacks use them.
		setUpWebView();

		return v;
	}

    public void setShowContactAddresses(boolean flag) {
        this.showContactAddresses = flag;
    }

    public void setShowParkbob(boolean flag) {
        this.showParkbob = flag;
    }

    public void setShowParkingSpot(boolean flag) {
        this.showParkingSpot = flag;
    }

    public void setShowPayment(boolean showPayment) {
        this.showPayment = showPayment;
    }
}
