/*
 * Displays the FAQ web page in a WebView, optionally jumping to one section chosen by the caller.
 * createInstance sets four flags, and the first true one in the fixed order contacts, parkbob,
 * parking spot, payment picks an anchor appended to the FAQ URL. The flags survive recreation only
 * through the saved instance state. onCreate resolves the absolute FAQ URL and the application,
 * and onCreateView logs the analytics screen and configures the WebView. Its client keeps FAQ
 * links inside the view, hands mailto, tel and other links to external apps, and closes the
 * activity with a toast on load errors.
 */
package at.galvevio.android.libhandyparken.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.service.net.ApiConstants;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FAQFragment extends Fragment {
  protected static final String TAG = "MarkerDetailFragment";

  private LibHandyParkenApp app;
  private String faqUrl;
  private WebView webview;
  private ProgressBar progressBar;

  /**
   * Bundle keys under which the four section flags are saved and restored.
   */
  public static String OPEN_CONTACTS = "open_contacts";
  public static String OPEN_SECTIONPARKBOB = "open_section-parkbob";
  public static String OPEN_SECTIONPARKINGSPOT = "open_section_parkingspot";
  public static String OPEN_SECTION_PAYMENT = "open_section_payment";

  /**
   * At most one anchor is used even if several flags are true, as the if/else chains in
   * setUpWebView decide.
   */
  private boolean openOnContacts;
  private boolean openOnSectionParkbob;
  private boolean openOnSectionParkingSpot;
  private boolean openOnSectionPayment;

  public FAQFragment() {
    super();
  }

  /**
   * The flags are set through setters rather than arguments, so a recreated instance gets them
   * back only from onSaveInstanceState.
   */
  public static FAQFragment createInstance(boolean openOnContacts,
                                           boolean openOnSectionParkbob,
                                           boolean openOnSectionParkingSpot,
                                           boolean openOnSectionPayment
                                           ) {
    FAQFragment faqFragment = new FAQFragment();
    faqFragment.setOpenOnContacts(openOnContacts);
    faqFragment.setOpenOnSectionParkbob(openOnSectionParkbob);
    faqFragment.setOpenOnSectionParkingSpot(openOnSectionParkingSpot);
    faqFragment.setOpenOnSectionPayment(openOnSectionPayment);
    return faqFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the new instance starts with all flags false, so they are restored from the
    // saved state here.
    if (savedInstanceState != null) {
      openOnContacts = savedInstanceState.getBoolean(OPEN_CONTACTS);
      openOnSectionParkbob = savedInstanceState.getBoolean(OPEN_SECTIONPARKBOB);
      openOnSectionParkingSpot = savedInstanceState.getBoolean(OPEN_SECTIONPARKINGSPOT);
      openOnSectionPayment = savedInstanceState.getBoolean(OPEN_SECTION_PAYMENT);
    }

    faqUrl = LibHandyParkenApp.getAbsoluteUrl(ApiConstants.INSTANCE.getFAQ_URL());

    // Needs an attached activity; the application is used for the analytics call in onCreateView.
    app = (LibHandyParkenApp) this.getActivity().getApplication();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(OPEN_CONTACTS, openOnContacts);
    outState.putBoolean(OPEN_SECTIONPARKBOB, openOnSectionParkbob);
    outState.putBoolean(OPEN_SECTIONPARKINGSPOT, openOnSectionParkingSpot);
    outState.putBoolean(OPEN_SECTION_PAYMENT, openOnSectionPayment);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The screen is logged each time the view is created, including after recreation.
    app.getAnalytics().setScreen("FAQ", GA.TrackerName.LOCAL_TRACKER);

    View view = inflater.inflate(R.layout.fragment_faq, container, false);

    webview = ((WebView) view.findViewById(R.id.webview));
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    setUpWebView();

    return view;
  }

  private void setUpWebView() {
    webview.getSettings().setAllowFileAccess(true);
    webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webview.getSettings().setLoadsImagesAutomatically(true);
    webview.getSettings().setJavaScriptEnabled(true);
    // Without a connected network a cached copy is used when present, so the FAQ can still open
    // offline.
    if (!isNetworkAvailable()) {
      webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    webview.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The WebView is made visible and the progress bar hidden only once a page has finished
        // loading.
        webview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        webview.setVisibility(View.GONE);

        // The activity check covers the callback arriving after the fragment has been detached.
        if (getActivity() == null) {
          Log.v(TAG, "getActivity == null toast error");
        }
        if (getActivity() != null) {
          Toast.makeText(getActivity(), R.string.faq_fragment_loading_failed, Toast.LENGTH_LONG).show();
          getActivity().finish();
        } else {
          Log.v(TAG, "getActivity is null? Should not happen - onReceiveError if webView gets no connection");
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Prevent Activity not found exception if no email/phone app is installed
        try {
          // mailto links open a mail viewer, and tel links open the dialer with the number filled
          // in rather than calling it.
          if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
          } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            return true;
          } else if (url.contains("public/service/static/faq")) {

            // In-page FAQ links are reloaded with the same anchor; for example,
            // ".../public/service/static/faq" with openOnSectionPayment becomes
            // ".../faq#ticket-payment".
            if (openOnContacts) {
              //navigate directly to contacts
              view.loadUrl(url + ("#contact-addresses"));
            } else if (openOnSectionParkbob) {
              //navigate directly to given anchor
              view.loadUrl(url + ("#section-parkbob"));
            } else if (openOnSectionParkingSpot) {
              //navigate directly to given anchor
              view.loadUrl(url + ("#section-parkingspot"));
            } else if (openOnSectionPayment) {
              //navigate directly to given anchor
              view.loadUrl(url + ("#ticket-payment"));
            } else {
              view.loadUrl(url);
            }

          } else {
            // Every other link is opened by an external app, and the final return true keeps the
            // WebView from loading it itself.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          }
        } catch (ActivityNotFoundException ex) {
          // When no app can handle the intent, the URL is consumed here so the WebView does not
          // try to load it itself.
          Toast.makeText(getActivity(), R.string.faq_error_no_proper_application_installed, Toast.LENGTH_LONG).show();
          return true;
        }
        return true;
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String message;
        // The detailed message is only logged; the dialog shows generic text.
        switch (error.getPrimaryError()) {
          case SslError.SSL_NOTYETVALID:
            message = "The certificate is not yet valid.";
            break;
          case SslError.SSL_EXPIRED:
            message = "The certificate has expired.";
            break;
          case SslError.SSL_IDMISMATCH:
            message = "The certificate hostname mismatch.";
            break;
          case SslError.SSL_UNTRUSTED:
            message = "The certificate authority is not trusted.";
            break;
          default:
            message = "Code: " + error.getPrimaryError();
        }

        Log.v(TAG, message);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setMessage("SSL Error!");
        // Cancelling stops loading the page, and the dialog offers only a dismiss button.
        handler.cancel();
        builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
        final AlertDialog dialog = builder.create();
        dialog.show();
      }
    });

    String url = faqUrl;

    // Applies the same anchor choice as shouldOverrideUrlLoading to the first load; URLs without
    // the FAQ path load unchanged.
    if (url.contains("public/service/static/faq")) {
      if (openOnContacts) {
        //navigate directly to contacts
        url = (url + ("#contact-addresses"));
      } else if (openOnSectionParkbob) {
        //navigate directly to given anchor
        url = (url + ("#section-parkbob"));
      } else if (openOnSectionParkingSpot) {
        //navigate directly to given anchor
        url = (url + ("#section-parkingspot"));
      } else if (openOnSectionPayment) {
        //navigate directly to given anchor
        url = (url + ("#ticket-payment"));
      }
    }

    Log.v(TAG, "setUpWebView, final URL: " + url);

    webview.loadUrl(url);
  }

  /**
   * This only checks that the active network is connected, not that it reaches the server.
   * getActiveNetworkInfo returns null when there is no default network.
   */
  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * The flags are read when the first URL is built and again on each in-page FAQ link, so they
   * should be set before onCreateView.
   */
  public void setOpenOnContacts(boolean openOnContacts) {
    this.openOnContacts = openOnContacts;
  }

  public void setOpenOnSectionParkbob(boolean openOnSectionParkbob) {
    this.openOnSectionParkbob = openOnSectionParkbob;
  }

  public void setOpenOnSectionParkingSpot(boolean openOnSectionParkingSpot) {
    this.openOnSectionParkingSpot = openOnSectionParkingSpot;
  }
  public void setOpenOnSectionPayment(boolean openOnSectionPayment) {
    this.openOnSectionPayment = openOnSectionPayment;
  }
}
