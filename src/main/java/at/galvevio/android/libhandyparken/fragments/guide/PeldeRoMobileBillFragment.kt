/*
 * Shows a bundled guided-tour HTML page about mobile billing in a WebView. The view binding is
 * inflated in onCreateView, and setupWebView is called before the root is returned. When the page
 * finishes loading, the client passes two URLs from remote config into JavaScript functions on the
 * page. http and https links open through the app router instead of inside the WebView. Any other
 * URL is left to the WebView.
 */
package at.galvevio.android.libhandyparken.fragments.guide

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.R
import app.ui.binding.PeldeRoMobileBillBinding as FragmentPeldeRoMobileBillBinding
import java.io.IOException
import org.apache.commons.codec.Charsets
import org.apache.commons.io.IOUtils

class PeldeRoMobileBillFragment : Fragment() {
    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentPeldeRoMobileBillBinding

    companion object {
        fun newInstance(slideName: String?): PeldeRoMobileBillFragment {
            val fragment = PeldeRoMobileBillFragment()

            val args = Bundle()
            args.putString("slidename", slideName)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPeldeRoMobileBillBinding.inflate(inflater, container, false)
        val root = binding.root

        // This works before the view is attached because setupWebView touches only the binding,
        // not requireView.
        setupWebView()

        return root
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.requestFocus()
        binding.webView.settings.javaScriptEnabled = true

        // The client is set before loadDataWithBaseURL so that onPageFinished fires for the bundled page.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                val firebaseRemoteConfig = LibHandyParkenApp.getInstance().remoteConfig
                view.evaluateJavascript(
                        "setHandyrechnungUrl('" + firebaseRemoteConfig.getString("apps_peldero_handyrechnung_url") + "')", null)
                view.evaluateJavascript(
                        "setHandyrechnungFaqUrl('" + firebaseRemoteConfig.getString("apps_peldero_handyrechnung_faq_url") + "')", null)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.context.startActivity(LibHandyParkenApp.getInstance().router.viewUri(url))
                    true
                } else {
                    false
                }
            }
        }

        try {
            val inputStream = resources.openRawResource(R.raw.guided_tour_mobile_bill)

            val data = inputStream.use { IOUtils.toString(it, Charsets.UTF_8) }
            binding.webView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null)

        } catch (ex: Resources.NotFoundException) {
            // Failures are only logged, under the tag PeldeRoPrivacyFragment, so the page stays
            // blank.
            Log.i("PeldeRoPrivacyFragment", ex.message!!)

        } catch (ex: IOException) {
            Log.i("PeldeRoPrivacyFragment", ex.message!!)
        }
    }
}
