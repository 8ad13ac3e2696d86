/*
 * Shows the guided-tour privacy page by reading a raw HTML resource as UTF-8 and loading it into a
 * WebView with JavaScript and pinch zoom enabled. setupWebView needs webView to have been found in
 * the inflated layout first. If opening or reading the resource fails, the error is logged and the
 * WebView stays empty.
 */
package at.galvevio.android.libhandyparken.fragments.guide;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.Charsets;
import org.apache.commons.io.IOUtils;

public class PeldeRoPrivacyFragment extends Fragment {
    private WebView webView;

    public PeldeRoPrivacyFragment() {
    }

    public static PeldeRoPrivacyFragment newInstance(String slidename) {
        PeldeRoPrivacyFragment f = new PeldeRoPrivacyFragment();
        Bundle args = new Bundle();
        args.putString("slidename", slidename);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guided_tour_privacy, container, false);

        webView = rootView.findViewById(R.id.guided_tour_page_privacy_webview);

        setupWebView();

        return rootView;
    }

    private void setupWebView() {
        webView.requestFocus();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Keeps pinch zoom from the built-in controls but hides the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);

        // try-with-resources closes the stream even when reading fails.
        try (InputStream is = getResources().openRawResource(R.raw.gdpr)) {

            String html = IOUtils.toString(is, Charsets.UTF_8);
            // With a null base URL, relative references in the HTML have nothing to resolve
            // against. The MIME type and encoding both declare UTF-8, matching how the bytes were
            // decoded.
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
        }
        catch (Resources.NotFoundException | IOException ex) {
            // Only the exception message is logged, and the page keeps running with an empty
            // WebView.
            Log.i("PeldeRoPrivacyFragment", ex.getMessage());
        }
    }
}
