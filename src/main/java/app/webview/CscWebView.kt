package app.webview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.utils.AppPreferences

/**
 * The account web pages (upgrade, registration, e-mail verification, forgotten password, security
 * check), each shown in a full-screen dialog holding a WebView.
 */
object CscWebView {

    fun showUpgrade(context: Context) {
        showUpgrade2(context)
    }

    fun showUpgrade2(context: Context): Dialog = show(context, "/upgrade")

    fun showRegistration(context: Context): Dialog = show(context, "/registration")

    fun showVerifyEmail(context: Context): Dialog = show(context, "/verifyEmail")

    fun showForgotPassword(context: Context): Dialog = show(context, "/forgotPassword")

    fun showSecurity(context: Context): Dialog = show(context, "/security")

    /**
     * Loads the page from the API host, with the access token as bearer when one is stored, and
     * shows the dialog. Closing the dialog (back) calls its dismiss listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun show(context: Context, path: String): Dialog {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        val headers = HashMap<String, String>()
        AppPreferences.accessToken?.let { headers["Authorization"] = "Bearer $it" }
        webView.loadUrl(LibHandyParkenApp.buildApiUrl(path), headers)

        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar)
        dialog.setContentView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }
}
