/*
 * Base activity for screens that show interstitial ads, handled alongside window and focus
 * behaviour. It shows one interstitial at a time and, when postCheckAdOpened is called, dismisses
 * it if no app-open ad is showing after 2000 ms. onAdOpened cancels that check, and onAdClosed
 * cancels it, dismisses, records the ad and calls onAdDismissed. The shared handler also runs a
 * debounced hiding of the system bars after inset changes and, 500 ms after resume, reports
 * foreground state to BaseApplication. A single result launcher, made when the activity is built,
 * passes results to whichever callback was registered last.
 */
package app.base

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import app.ads.AdListener
import app.analytics.Analytics as AnalyticsLogger
import utils.Logger2
import app.misc.AppOpenAdState
import app.misc.OpenAdsManager
import network.NetworkStateHelper
import app.startup.InterstitialAd
import app.ui.AppBaseActivity
import com.studio.weather.forecast.BaseApplication

abstract class BaseAdActivity : AppBaseActivity() {
    private var interstitialAd: InterstitialAd? = null
    private var activityResultCallback: ActivityResultCallback<ActivityResult>? = null
    /**
     * Registered in a field initializer, so it exists before the activity starts, as registration
     * requires. Results go to the current activityResultCallback and are dropped while it is null.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            activityResultCallback?.onActivityResult(result)
        }
    /**
     * Uses the constructing thread's looper and falls back to the main looper when that thread has
     * none.
     */
    val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val checkAdOpenedRunnable: Runnable = Runnable {
        if (!AppOpenAdState.isShowing()) {
            AnalyticsLogger.log("runnableCheckAdOpened: AppOpenAd is not showing -> detachOverlayView")
            dismissAd()
        }
    }
    val adListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            AnalyticsLogger.log("onAdClosed")
            handler.removeCallbacks(checkAdOpenedRunnable)
            dismissAd()
            OpenAdsManager.markAppStart()
            OpenAdsManager.INSTANCE.recordAdShown(this@BaseAdActivity)
            onAdDismissed()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            AnalyticsLogger.log("onAdOpened")
            handler.removeCallbacks(checkAdOpenedRunnable)
        }
    }
    private var pendingItems = mutableListOf<Any>()

    open fun onAdDismissed() {
    }

    fun showInterstitial() {
        // A non-null ad that is still showing blocks a second show call.
        if (interstitialAd != null && interstitialAd?.isShowing == true) return
        interstitialAd = InterstitialAd.show(this@BaseAdActivity)
    }

    fun postCheckAdOpened() {
        handler.removeCallbacks(checkAdOpenedRunnable)
        // Removing the pending check first means repeated calls restart the 2000 ms wait instead
        // of queuing several checks.
        handler.postDelayed(checkAdOpenedRunnable, 2000L)
    }

    fun dismissAd() {
        try {
            // The reference is cleared in both branches, so isAdShowing turns false even when
            // dismiss throws.
            interstitialAd?.dismiss()
            interstitialAd = null
        } catch (e: Exception) {
            interstitialAd = null
            Logger2.logError(e)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            // Close keyboad when touch out side of EditView
            if (event.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    // Only a press outside the focused EditText's visible area clears its focus
                    // and hides the keyboard.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        v.clearFocus()
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            return super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed dispatch is logged to the stack trace, and the event is reported as not
            // consumed.
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor()
        applyEdgeToEdge()
        // Each inset change reschedules bar hiding and passes the insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, insetsListener)
    }

    private val insetsListener = OnApplyWindowInsetsListener { _, insets ->
        rescheduleEdgeToEdge()
        insets
    }

    private val hideOverlayRunnable = Runnable {
        applyEdgeToEdge()
    }

    private fun rescheduleEdgeToEdge() {
        handler.removeCallbacks(hideOverlayRunnable)
        // Debounces: a burst of inset changes ends in a single applyEdgeToEdge call 150 ms after
        // the last one.
        handler.postDelayed(hideOverlayRunnable, 150L)
    }

    private fun applyEdgeToEdge() {
        try {
            val activity = this
            // System bars are hidden only when the network is not connected or the API level is at
            // least VANILLA_ICE_CREAM. Once hidden, a swipe shows them briefly.
            if (!NetworkStateHelper.getInstance(activity).isConnected || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val decorView = window.decorView
                val windowInsetsController =
                    WindowInsetsControllerCompat(window, decorView)
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    private fun applyStatusBarColor() {
        try {
            val typedValue = TypedValue()
            // Reads the theme's colorPrimaryDark and uses it as the colour for the dark system bar
            // style. Any failure is logged, and the bars keep their default style.
            theme.resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)
            val statusColor = typedValue.data
            this@BaseAdActivity.enableEdgeToEdge(
                SystemBarStyle.dark(statusColor)
            )
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * Replaces any earlier callback, so only the latest caller receives results from the shared
     * launcher.
     */
    open fun registerActivityResultCallback(activityResultCallback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
        this.activityResultCallback = activityResultCallback
        return resultLauncher
    }

    fun isAdShowing(): Boolean {
        // True from showInterstitial until dismissAd, whether or not the ad is actually on screen.
        return interstitialAd != null
    }

    override fun onResume() {
        super.onResume()
        applyEdgeToEdge()
        // After 500 ms, focus is checked again: no focus reports background, and resumed with
        // focus reports foreground. A focused activity that is no longer resumed reports nothing.
        handler.postDelayed({
            when {
                !hasWindowFocus() -> {
                    BaseApplication.getInstance()?.setAppForeground(this, false)
                }

                lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && hasWindowFocus() -> {
                    BaseApplication.getInstance()?.setAppForeground(this, true)
                }
            }
        }, 500L)
    }

    override fun onWindowFocusChanged(focus: Boolean) {
        super.onWindowFocusChanged(focus)
        // Focus changes are reported at once, while onResume only reports after its 500 ms delay.
        BaseApplication.getInstance()?.setAppForeground(this, focus)
    }
}
