package prompts

import android.app.Activity
import android.os.Build
import app.common.DeviceSettings
import com.afollestad.materialdialogs.MaterialDialog
import com.studio.weather.forecast.R

/**
 * Warnings for the current location are checked in the background, which needs background
 * location. Asks for it when the warning address is the current location and it is not granted.
 */
class CurrentLocationWarningDialog(
    private val activity: Activity?,
    private val isCurrentLocation: Boolean
) {
    fun show() {
        val activity = activity ?: return
        if (!isCurrentLocation || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || DeviceSettings.hasBackgroundLocation(activity)) return
        MaterialDialog.Builder(activity)
            .title(R.string.weather_location_permission_required)
            .content(R.string.weather_warning_background_location)
            .negativeText(R.string.str_cancel)
            .positiveText(R.string.weather_allow)
            .onPositive { _, _ -> DeviceSettings.requestBackgroundLocation(activity) }
            .show()
    }
}
