/*
 * Shows a bundled HTML page, the raw gdpr resource, in a WebView with JavaScript and pinch zoom
 * enabled but no on-screen zoom buttons. newInstance puts the given slide name into the fragment
 * arguments under "slidename". The page is loaded in onViewCreated, after the layout has been
 * inflated.
 */
package at.galvevio.android.libhandyparken.fragment.guide

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import at.galvevio.android.libhandyparken.R
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.apache.commons.codec.Charsets
import org.apache.commons.io.IOUtils

/**
 * A fragment showing terms and conditions in the guide
 */
class PeldeRoNewTermsAndConditionsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(slidename: String?): PeldeRoNewTermsAndConditionsFragment {
            val fragment = PeldeRoNewTermsAndConditionsFragment()

            val args = Bundle();
            // A null slidename is stored as is.
            args.putString("slidename", slidename);

            fragment.arguments = args;
            return fragment;
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guided_tour_new_terms_and_conditions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs here rather than in onCreateView because setupWebView uses requireView, which
        // throws until onCreateView has returned a view.
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        requireView().findViewById<WebView>(R.id.webView).requestFocus()
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        try {
            val inputStream = resources.openRawResource(R.raw.gdpr)

            // use closes the raw stream even when reading throws, and the bytes are decoded as
            // UTF-8.
            val data = inputStream.use { IOUtils.toString(it, Charsets.UTF_8) }
            // The base URL and history URL are null, and the MIME type repeats the utf-8 charset
            // so that non-ASCII text in the page renders correctly.
            requireView().findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
        } catch (ex: Resources.NotFoundException) {
            // A missing resource or a read failure is only logged at info level, so the WebView
            // stays blank.
            Log.i("PeldeRoPrivacyFragment", ex.message!!)

        } catch (ex: IOException) {
            Log.i("PeldeRoPrivacyFragment", ex.message!!)
        }
    }
}
