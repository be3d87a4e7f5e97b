/*
 * Runs a fixed sequence of startup prompts on MainActivity, one at a time. initQueue fills a stack
 * with StartupRequest values and drops any that saved preferences or device state make
 * unnecessary. proceed pops the next value, and dispatchRequest either shows a prompt or calls
 * proceed again right away. Prompts continue the chain through their own callback or through the
 * shared launcher result in onRequestPermissionResult. When the stack is empty, the helper marks
 * itself completed, calls onCompleted, clears pending handler posts and asks for the consent form.
 * initQueue must run before proceed, or the empty stack completes immediately.
 */
package app.startup

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.common.CoroutineDispatchers
import app.common.DeviceSettings
import app.dialog.ActivityDialogObserver
import app.dialog.BatteryPromptDialog
import app.dialog.ExactAlarmPromptDialog
import app.dialog.NotificationPromptDialog
import app.dialog.OverlayPromptDialog
import app.dialog.PermissionPromptDialog
import app.dialog.SettingsPromptDialog
import app.dialog.UnitSettingsDialogFragment
import app.settings.AppPreferences
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences
import com.studio.weather.forecast.ui.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Stack

class StartupQueueHelper(
    private val mMainActivity: MainActivity,
    private val onCompleted: (() -> Unit)?
) {

    /**
     * Declaration order is prompt order, because initQueue pushes the reversed list onto the
     * stack.
     */
    enum class StartupRequest {
        POST_NOTIFICATION, LOCATION_PERMISSION, BACKGROUND_LOCATION, ENABLE_GPS, IGNORE_BATTERY_OPTIMIZE, EXTRACT_ALARM, OVERLAY_PERMISSION, UNIT_DIALOG
    }

    /**
     * A Stack pops from its end. Because initQueue fills it with a reversed list, prompts run in
     * declaration order.
     */
    private var queue = Stack<StartupRequest>()
    /**
     * Once true, proceed only clears the handler; only initQueue sets it back to false.
     */
    private var completed = false
    /**
     * Holds the last popped request; proceed and onRequestPermissionResult read it to choose
     * delays and result handling.
     */
    private var currentRequest: StartupRequest? = null
    private var activeHelper: ActivityDialogObserver? = null
    private var gpsHelper: SettingsPromptDialog? = null
    /**
     * Holds the app-opened count taken in initQueue; the battery prompt is shown only when it is
     * 1, 3 or 5.
     */
    private var batteryState = 0
    /**
     * Created when the helper is constructed and shared by every prompt; each result reaches
     * onRequestPermissionResult.
     */
    private val permissionLauncher = mMainActivity.registerActivityResultCallback { onRequestPermissionResult() }
    private val handler = Handler(Looper.getMainLooper())

    fun proceed() {
        if (completed) {
            Log.w(TAG, "Queues is completed!")
            handler.removeCallbacksAndMessages(null)
            return
        }
        if (queue.isNotEmpty()) {
            // After IGNORE_BATTERY_OPTIMIZE the next step waits 1000 ms. On the launcher path this
            // adds to the 500 ms in onRequestPermissionResult, about 1.5 s in all.
            if (currentRequest == StartupRequest.IGNORE_BATTERY_OPTIMIZE) {
                handler.postDelayed({ startNextRequest() }, 1000L)
            } else {
                startNextRequest()
            }
        } else {
            Log.i(TAG, "Request permission by queues is successfully")
            // Set before onCompleted runs, so a proceed call made from inside that callback only
            // logs and returns.
            completed = true
            onCompleted?.invoke()
            // Drops a delayed startNextRequest that is still queued.
            handler.removeCallbacksAndMessages(null)
            mMainActivity.maybeShowConsentForm()
        }
    }

    fun isPending() = !completed

    fun onRequestPermissionResult() {
        when (currentRequest) {
            // For location or GPS results, closes the GPS dialog and refreshes the fragment only
            // if permission and GPS are now both on.
            StartupRequest.LOCATION_PERMISSION, StartupRequest.ENABLE_GPS -> dismissPrompts()
            StartupRequest.OVERLAY_PERMISSION -> {
                // If overlay permission is still denied, daily weather news is switched off, so
                // the OVERLAY_PERMISSION condition fails on later runs.
                if (!DeviceSettings.canDrawOverlays(mMainActivity)) {
                    AppPreferences.setDailyWeatherNewsEnabled(mMainActivity, false)
                }
            }

            else -> {}
        }
        mMainActivity.lifecycleScope.launch(CoroutineDispatchers.INSTANCE.defaultContext) {
            if (currentRequest == StartupRequest.IGNORE_BATTERY_OPTIMIZE) {
                delay(500)
            }
            // While an ad is showing, this method leaves the queue where it is and does not retry.
            if (mMainActivity.isAdShowing()) {
                Log.i(TAG, "RETURN continue queue when overlay dialog is showing!")
                return@launch
            }
            proceed()
        }
    }

    /**
     * Example: with current location off and battery check off, 5 of the 8 requests remain.
     */
    fun initQueue() {
        completed = false
        batteryState = AppPreferences.getAppOpenedTimes(mMainActivity);
        // Requests are popped from the stack in declaration order.
        val startUpRequests = StartupRequest.entries.reversed()
        queue = Stack()
        queue.addAll(startUpRequests)
        if (!AppPreferences.isCurrentLocationEnabled(mMainActivity) || AppPreferences.isLocationPermissionDoNotAskAgain(mMainActivity)) {
            queue.remove(StartupRequest.LOCATION_PERMISSION)
            queue.remove(StartupRequest.BACKGROUND_LOCATION)
            queue.remove(StartupRequest.ENABLE_GPS)
        }
        if (!AppPreferences.isBatteryOptimizeCheckOnStartup(mMainActivity) || DeviceSettings.isBatteryOptimizationDisabled(
                mMainActivity
            )
        ) {
            queue.remove(StartupRequest.IGNORE_BATTERY_OPTIMIZE)
        }
    }

    private fun dismissPrompts() {
        if (DeviceSettings.hasLocationPermissions(mMainActivity) && DeviceSettings.isGpsEnabled(mMainActivity)) {
            if (gpsHelper?.isDialogShowing == true) {  gpsHelper?.dismissDialog()  }
            mMainActivity.updateFragmentState(false, true)
        }
    }

    /**
     * Guards pop, since Stack.pop throws on an empty stack, for instance when a delayed post fires
     * late.
     */
    private fun startNextRequest() {
        if (queue.isEmpty()) return
        val request = queue.pop()
        currentRequest = request
        Log.i(TAG, "start Request: ${request.name}")
        dispatchRequest(request)
    }

    /**
     * Each branch either shows a prompt whose callback calls proceed, or calls proceed directly,
     * so skipped requests chain synchronously.
     */
    private fun dispatchRequest(request: StartupRequest) {
        when (request) {
            StartupRequest.POST_NOTIFICATION -> {
                if (!DeviceSettings.hasNotificationPermission(mMainActivity) && mMainActivity.isPermissionMissing()) {
                    activeHelper = OverlayPromptDialog(mMainActivity, permissionLauncher).also {
                        it.showPrompt { proceed() }
                    }
                } else {
                    proceed()
                }
            }

            StartupRequest.LOCATION_PERMISSION -> {
                if (!DeviceSettings.hasLocationPermissions(mMainActivity)) {
                    requestLocationPermission(false)
                    // Background location is not requested in the same run as the foreground
                    // request.
                    queue.remove(StartupRequest.BACKGROUND_LOCATION)
                } else {
                    mMainActivity.updateFragmentState(false, false)
                    proceed()
                }
            }

            StartupRequest.BACKGROUND_LOCATION -> {
                // Background location is a separate permission only from API 29 (Q), so older
                // devices skip it.
                val needsRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !DeviceSettings.hasBackgroundLocation(mMainActivity) && mMainActivity.needsPermission()
                if (needsRequest) requestLocationPermission(true) else proceed()
            }

            StartupRequest.ENABLE_GPS -> {
                if (SettingsPromptDialog.promptEligibility.isEligible(mMainActivity)) {
                    // Kept in gpsHelper so dismissPrompts can close this dialog once location and
                    // GPS are both on.
                    SettingsPromptDialog(mMainActivity, permissionLauncher).also { gpsHelper = it }.showRationale(false) {
                        proceed()
                    }
                } else proceed()
            }

            StartupRequest.IGNORE_BATTERY_OPTIMIZE -> {
                // For example, 3 opens shows the prompt, while 2 or 4 skips it.
                if (batteryState == 1 || batteryState == 3 || batteryState == 5) {
                    activeHelper = NotificationPromptDialog(mMainActivity, permissionLauncher).also {
                        it.showPrompt { proceed() }
                    }
                } else proceed()
            }

            StartupRequest.EXTRACT_ALARM -> {
                // Prompts only if daily notifications or weather warnings are on, notification
                // permission is granted and exact alarm permission is missing.
                if ((AppPreferences.isDailyNotificationEnabled(mMainActivity) || WeatherWarningPreferences.isEnabled(mMainActivity))
                    && DeviceSettings.hasNotificationPermission(mMainActivity) && !DeviceSettings.hasExactAlarmPermission(mMainActivity)
                ) {
                    PermissionPromptDialog(mMainActivity, permissionLauncher).showWithCallback {
                        proceed()
                    }
                } else proceed()
            }

            StartupRequest.OVERLAY_PERMISSION -> {
                if (AppPreferences.isDailyWeatherNewsEnabled(mMainActivity) && !DeviceSettings.canDrawOverlays(mMainActivity)) {
                    activeHelper = BatteryPromptDialog(mMainActivity, permissionLauncher).also {
                        it.showPrompt { proceed() }
                    }
                } else proceed()
            }

            StartupRequest.UNIT_DIALOG -> {
                // When the dialog is shown (true), this branch does not call proceed.
                if (!UnitSettingsDialogFragment.showUnitSettingsDialog(mMainActivity)) {
                    proceed()
                }
            }
        }
    }

    private fun requestLocationPermission(isBackground: Boolean) {
        activeHelper = ExactAlarmPromptDialog(mMainActivity, permissionLauncher).also {
            it.showPrompt(isBackground) {
                // After a foreground request finishes through this callback, ENABLE_GPS is also
                // dropped, together with BACKGROUND_LOCATION removed earlier.
                if (!isBackground) queue.remove(StartupRequest.ENABLE_GPS)
                proceed()
            }
        }
    }

    companion object Factory {
        private const val TAG = "StartupQueueHelper"
    }
}
