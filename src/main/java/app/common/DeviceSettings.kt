/*
 * Collects the app's checks and requests for device permissions and system settings: location,
 * battery optimization, overlays, notifications and exact alarms. The `has…`, `is…` and `can…`
 * functions only read the current state. The `request…` and `open…` functions start a system
 * dialog or settings screen. When a caller passes an `ActivityResultLauncher`, the intent goes
 * through it; otherwise the activity's `startActivityForResult` or `startActivity` is used with a
 * fixed request code. Location and notification requests first read a "do not ask again" flag from
 * `AppPreferences` and open a settings page instead of the permission dialog.
 */
package app.common

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher as Launcher
import app.settings.AppPreferences
import utils.Logger2

object DeviceSettings {

    private fun backgroundLocationPermissions(): Array<String> {
        // Outside API 29 the background permission is requested on its own, so callers are
        // expected to already hold foreground location.
        var permissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        // On API 29 exactly, background location is requested together with fine and coarse
        // location in a single dialog.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions = arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

        return permissions
    }

    private fun locationPermissions(): Array<String> {
        var permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // On API 29 the plain location request also asks for background access, so one grant can
        // cover both.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions = arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        return permissions
    }

    @JvmStatic
    fun isBatteryOptimizationDisabled(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below M there is no battery optimization to be exempt from, so the result is true; the
        // short-circuit also keeps the API 23 call from running.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }


    @JvmStatic
    fun hasBackgroundLocation(context: Context?): Boolean {
        // A null context throws here because of the `!!`.
        return ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun hasLocationPermissions(context: Context?): Boolean {

        val finePermition = ContextCompat.checkSelfPermission(
            context!!, Manifest.permission.ACCESS_FINE_LOCATION
        );

        val coarsePermition = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        );

        // Both must be granted, so a user who allows only approximate location gets false.
        return finePermition == PackageManager.PERMISSION_GRANTED && coarsePermition == PackageManager.PERMISSION_GRANTED;

    }

    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun canDrawOverlays(context: Context?): Boolean {
        // Before M, overlay drawing needs no runtime grant, so it is reported as allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(context) else true
    }

    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        // From API 33, notifications are a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
        // Below API 33 there is no runtime permission, so the app-level notification switch
        // decides.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    @JvmStatic
    fun openAppDetails(context: Context) {
        launchAppDetails(context)
    }

    @JvmStatic
    fun launchAppDetails(context: Context, onOpenCallback: Launcher<Intent>? = null) {
        try {
            val packageURI: Uri = Uri.fromParts("package", context.packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = packageURI
            if (onOpenCallback != null) {
                onOpenCallback.launch(intent)
            } else if ((context as? Activity)?.startActivityForResult(
                    intent,
                    1004
                ) == null
            ) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure, such as no activity handling the intent, is printed and swallowed, so
            // callers get no signal.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun requestBackgroundLocation(activity: Activity) {
        requestBackgroundLocation(activity, onOpenCallback = null)
    }

    @JvmStatic
    fun requestBackgroundLocation(
        activity: Activity,
        onOpenCallback: Launcher<Intent>? = null
    ) {
        // When the user has chosen "do not ask again", the system dialog would no longer appear,
        // so the app details page is opened instead.
        val isDoNotAskAgain = AppPreferences.isLocationPermissionDoNotAskAgain(
            activity
        )
        if (isDoNotAskAgain) {
            launchAppDetails(activity, onOpenCallback)
            return
        }

        // The result arrives in the activity's `onRequestPermissionsResult` under request code
        // 1005.
        ActivityCompat.requestPermissions(
            activity,
            backgroundLocationPermissions(),
            1005
        )
    }

    @JvmStatic
    fun openLocationSettings(activity: FragmentActivity, onOpenCallback: Launcher<Intent>?) {
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (onOpenCallback != null) {
            onOpenCallback.launch(intent)
        } else {
            // Used only when no launcher is given; the result comes back to the activity under
            // code 1009.
            activity.startActivityForResult(intent, 1009)
        }
    }

    @JvmStatic
    fun openExactAlarmSettings(activity: Activity, onOpenCallback: Launcher<Intent>?) {
        // The exact-alarm settings action exists only from S, so on older versions this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            // Adds a new-task flag so the settings screen starts as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (onOpenCallback != null) {
                onOpenCallback.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    @JvmStatic
    fun requestLocationPermissions(activity: Activity) {
        requestLocationPermissions(activity, onOpenCallback = null)
    }

    @JvmStatic
    fun requestLocationPermissions(
        activity: Activity,
        onOpenCallback: Launcher<Intent>? = null
    ) {
        val isDoNotAskAgain = AppPreferences.isLocationPermissionDoNotAskAgain(
            activity
        )
        if (isDoNotAskAgain) {
            launchAppDetails(activity, onOpenCallback)
            return
        }
        ActivityCompat.requestPermissions(
            activity,
            locationPermissions(),
            1004
        )
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun openOverlaySettings(activity: FragmentActivity, onOpenCallback: Launcher<Intent>?) {
        // The package URI opens the overlay toggle for this app rather than the list of all apps.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        if (onOpenCallback != null) {
            onOpenCallback.launch(intent)
        } else {
            activity.startActivityForResult(intent, 1008)
        }
    }

    @JvmStatic
    fun openNotificationSettings(context: Context, onOpenCallback: Launcher<Intent>?) {
        try {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Opens the same app details page as `launchAppDetails`, but failures go to `Logger2`
            // instead of stderr.
            intent.data = "package:${context.packageName}".toUri()
            if (onOpenCallback != null) {

                onOpenCallback.launch(intent)
            } else {

                val activity = context as? Activity
                // Same Unit-versus-null test as in `launchAppDetails`: non-Activity contexts fall
                // back to `startActivity`.
                if (activity?.startActivityForResult(
                        intent,
                        1010
                    ) == null
                ) {
                    context.startActivity(intent)
                }
            }
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun requestNotificationPermission(
        activity: Activity,
        onOpenCallback: Launcher<Intent>?
    ) {
        val isDoNotAskAgain =
            AppPreferences.isPostNotificationDoNotAskAgain(activity)
        // Notifications use their own "do not ask again" flag, and the fallback is the
        // notification settings path.
        if (isDoNotAskAgain) {
            openNotificationSettings(activity, onOpenCallback)
            return
        }

        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            1006
        )
    }

    fun hasExactAlarmPermission(context: Context): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Below S, exact alarms need no grant, so the result is true; on S and later
        // `AlarmManager` reports whether it is allowed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
    }

    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimization(
        activity: FragmentActivity,
        onOpenCallback: Launcher<Intent>?
    ) {
        val intent = Intent()
        val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Both the exemption check and the request URI use the app's own package name.
        val packageName: String = activity.packageName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An app that is already exempt gets the general optimization list, where the
            // exemption can be reviewed or revoked.
            if (pm.isIgnoringBatteryOptimizations(packageName)) intent.action =
                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS else {
                // A non-exempt app gets the direct per-app exemption dialog, addressed by the
                // package URI.
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = "package:$packageName".toUri()
            }
        }
        if (onOpenCallback != null) {
            onOpenCallback.launch(intent)
        } else {
            // Result comes back under request code 1007 when no launcher is supplied.
            activity.startActivityForResult(intent, 1007)
        }
    }
}
