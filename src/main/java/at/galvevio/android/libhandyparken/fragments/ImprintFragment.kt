/*
 * Shows the imprint by loading the raw impressum HTML into a WebView after putting the app's
 * version text in place of a placeholder. Two links sit under the page. The privacy link asks the
 * host activity, through ImprintEmbedder, for an intent. The data-protection link opens a fixed
 * web page with ACTION_VIEW. The host activity must implement ImprintEmbedder for the privacy link
 * to work.
 */
package at.galvevio.android.libhandyparken.fragments

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.R
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.apache.commons.codec.Charsets
import org.apache.commons.io.IOUtils

/**
 * A Fragment to show the Imprint
 */

class ImprintFragment : Fragment() {
    private var app: LibHandyParkenApp? = null

    companion object {
        @JvmStatic
        fun createInstance(): ImprintFragment {
            return ImprintFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into the host's options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_imprint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<WebView>(R.id.imprintWebview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.imprintWebview).settings.builtInZoomControls = true
        try {
            val inputStream = resources.openRawResource(R.raw.impressum)
            val data = inputStream.use { IOUtils.toString(it, Charsets.UTF_8) }

            requireView().findViewById<WebView>(R.id.imprintWebview).loadDataWithBaseURL(
                    null,
                    data.replace("%\$1s", versionName, false),
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
            )
        } catch (ignored: Resources.NotFoundException) {
        } catch (ignored: IOException) {
        }

        requireView().findViewById<TextView>(R.id.imprintPrivacy).setOnClickListener {
            // Throws if the fragment is detached, because activity is then null, or if the host
            // does not implement ImprintEmbedder.
            val intent = (activity as ImprintEmbedder?)!!.GDPRIntent
            // A null intent makes the click do nothing.
            intent?.let {
                startActivity(it)
            }
        }
        requireView().findViewById<TextView>(R.id.imprintDSGVO).setOnClickListener {
            val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.wien.gv.at/kontakte/ma06/ds-info/handyparken-ds.html")
            )
            startActivity(intent)
        }
    }

    private val versionName: String
        get() {

            val app = LibHandyParkenApp.getInstance()
            val version = getString(
                    R.string.imprint_version_message,
                    app.versionName,
                    app.versionCode
            )
            return version
        }

    /**
     * Host activities implement this to supply intents; this fragment reads only GDPRIntent.
     */
    interface ImprintEmbedder {
        val GDPRIntent: Intent?
        fun getAGBPDFIntent(): Intent?
        val apacheLicenseIntent: Intent?
        fun getAGBPDF2020Intent(): Intent?
    }
}
