/*
 * Base activity for the app's screens. Before creation it locks the orientation from the
 * accessibility preference, it tints the action bar by the configured backend host, and it reports
 * start, resume and stop to the application object. On SDK levels from VANILLA_ICE_CREAM up, both
 * setContentView overloads also set up a StatusBarTinter with the status_bar color. Subclasses
 * inherit the router and a logging helper that goes through the app instance.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import at.galvevio.android.libhandyparken.R.color as ColorRes
import at.galvevio.android.libhandyparken.IntentFactory
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.utils.AppPreferences
import at.galvevio.android.libhandyparken.utils.StatusBarTinter

/**
 * Abstract Activity to inherit from
 *
 */
abstract class ABaseActivity : AppCompatActivity() {
    /**
     * Written only inside the setContentView overrides, so it stays null below VANILLA_ICE_CREAM.
     */
    private var statusBarController: StatusBarTinter? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (isEdgeToEdgeSupported()) {
            // Each ?. step stops the chain on null, so a null from from(this) leaves
            // statusBarController null without throwing.
            statusBarController = StatusBarTinter.from(this)
                ?.disableFitsSystemWindows()
                ?.setStatusBarColor(ContextCompat.getColor(this, ColorRes.status_bar))
                ?.apply()
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (isEdgeToEdgeSupported()) {
            statusBarController = StatusBarTinter.from(this)
                ?.disableFitsSystemWindows()
                ?.setStatusBarColor(ContextCompat.getColor(this, ColorRes.status_bar))
                ?.apply()
        }
    }

    private fun isEdgeToEdgeSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    override fun getSupportActionBar(): ActionBar? {
        // Runs on every getSupportActionBar access, so the background is set again each time; a
        // host other than the two matched values leaves the theme's background untouched.
        val actionBar = delegate.supportActionBar
        if (actionBar != null) {
            // Theme from config
            val config = (application as LibHandyParkenApp).configHost
            if (config == "pref.backend.example/pref") {
                actionBar.setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            ColorRes.state_beige
                        )
                    )
                )
            } else if (config == "int.backend.example") {
                actionBar.setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            ColorRes.state_grey
                        )
                    )
                )
            }
        }
        return actionBar
    }

    /**
     * Casts the application to LibHandyParkenApp on every read, which throws ClassCastException
     * under any other Application class.
     */
    val router: IntentFactory get() = (application as LibHandyParkenApp).router

    protected fun logMessage(message: String) {
        LibHandyParkenApp.getInstance().logCrashlytics(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checks if the accessibility mode was enabled to set the orientation
        if (!AppPreferences.isAccessibilityModeEnabled) {
            // Requested ahead of super.onCreate, and therefore ahead of any subclass onCreate
            // body.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to Action button press
        if (item.itemId == android.R.id.home) {
            // The up arrow finishes the activity, but the item is still passed to super, and
            // super's result is returned.
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * @see Activity.onResume
     */
    override fun onResume() {
        super.onResume()
        // Resume is reported through a static call on LibHandyParkenApp, unlike start and stop,
        // which go through the application instance.
        LibHandyParkenApp.onActivityResumed(this)
    }

    public override fun onStart() {
        super.onStart()
        (application as LibHandyParkenApp).onActivityStarted(this)
    }

    public override fun onStop() {
        super.onStop()
        (application as LibHandyParkenApp).onActivityStopped(this)
    }
}
