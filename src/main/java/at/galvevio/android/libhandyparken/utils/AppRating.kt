package at.galvevio.android.libhandyparken.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import app.res.StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.TimeUnit

/**
 * This class encapsulates all the logic necessary for presenting rating dialogs to the user.
 * The current progress until the rating dialog is shown is kept in [AppPreferences].
 *
 * This class provides the following methods:
 *  - [incrementRateCount] increases the counter by one
 *  - [shouldShowRating] should be called in order to check if the rating dialog should
 *  be shown to the user
 *  - [showRatingDialog] forces the rating dialog to be shown (ignoring if
 *  the threshold has been reached)
 *
 * For test users there is no waiting period after installation.
 */
class AppRating private constructor(private val appContext: Context) {
    private val ratingThreshold = 5 // rate count needed before the rating dialog may be shown
    /**
     * Read once when the instance is built, so a later change to the in-app review state only
     * applies after a restart. Throws if the application isn't a LibHandyParkenApp or
     * featureManager is null.
     */
    private val inAppReviewAvailable: Boolean = with((appContext.applicationContext as LibHandyParkenApp).featureManager!!) { inAppReview != null && inAppReview.isPackageActive }
    private val reviewDelayMillis: Long = with((appContext.applicationContext as LibHandyParkenApp).featureManager!!) {
        // Test users get no waiting period. Everyone else waits 21 days, which is 1,814,400,000
        // ms, counted from the first install.
        if (isTestUser) 0L else TimeUnit.DAYS.toMillis(21)
    }

    /**
     * With a threshold of 5, the prompt becomes possible on the fifth increment and stays possible
     * after that until the count is reset.
     */
    private val hasReachedLaunchThreshold get() = rateCount >= ratingThreshold

    private fun buildRatingDialog(context: Context): AlertDialog {
        return with(MaterialAlertDialogBuilder(context)) {
            setTitle(StringIds.in_app_rating_title)
            setMessage(StringIds.in_app_rating_text)

            setCancelable(true)

            setPositiveButton(StringIds.in_app_rating_positive) { _, _ -> onRatePositive() }
            setNegativeButton(StringIds.in_app_rating_negative) { _, _ -> onRateNegative() }
            setNeutralButton(StringIds.in_app_rating_maybe) { _, _ -> onRateLater() }

            setCancelable(false)

            return@with create()
        }
    }

    private fun onRatePositive() {
        // Both the positive and the negative answer set the never-show flag. In this file only
        // resetRating clears it again.
        suppressRatingPrompt()
        openPlayStore()
    }

    private fun onRateNegative() {
        suppressRatingPrompt()
    }

    private fun onRateLater() {
        // "Later" puts the count back to 0 and clears the flag, so five more increments are needed
        // before the prompt can appear again.
        resetRating()
    }

    private val rateCount: Int
        get() = AppPreferences.rateCount

    private val firstInstallTime: Long get() = appContext.packageManager.getPackageInfo(appContext.packageName, 0).firstInstallTime

    /**
     * Uses the first install time, so app updates do not restart the delay. For example, an app
     * installed at time T can prompt from T + 21 days.
     */
    private val isInstallDelayElapsed get() = firstInstallTime + reviewDelayMillis <= System.currentTimeMillis()

    private fun openPlayStore() {
        val packageName = appContext.packageName
        try {
            // The market: scheme needs an app that handles it. Without one, this falls back to the
            // web page. A failure of that second start is not caught here.
            ContextCompat.startActivity(appContext, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")), null)
        } catch (e: ActivityNotFoundException) {
            ContextCompat.startActivity(appContext, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")), null)
        }
    }

    private fun suppressRatingPrompt() {
        AppPreferences.isRateNeverShowAgain = true
    }

    fun incrementRateCount() {
        AppPreferences.rateCount = AppPreferences.rateCount + 1
    }

    fun resetRating() {
        AppPreferences.rateCount = 0
        AppPreferences.isRateNeverShowAgain = false
    }

    fun shouldShowRating(): Boolean {
        // All four conditions must hold at once.
        return isInstallDelayElapsed && hasReachedLaunchThreshold && !AppPreferences.isRateNeverShowAgain && inAppReviewAvailable
    }

    fun showRatingIfNeeded(context: Context) {
        if (this.shouldShowRating()) {
            buildRatingDialog(context).show()
        }
    }

    fun showRatingDialog(context: Context) {
        // Skips every check in shouldShowRating.
        buildRatingDialog(context).show()
    }

    /**
     * One instance per process. Only the Context passed on the first get() is used, and later
     * arguments are ignored.
     */
    companion object : SynchronizedLazy<Context, AppRating>(::AppRating)
}
