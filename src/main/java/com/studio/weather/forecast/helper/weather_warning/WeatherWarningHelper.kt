package com.studio.weather.forecast.helper.weather_warning

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.common.ForecastHelper
import app.notification.NotificationCenter
import com.google.gson.Gson
import com.studio.weather.forecast.R
import com.studio.weather.forecast.utils.AppUtils
import com.studio.weathersdk.models.Address
import com.studio.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.models.aqi.AqiAllData
import warning.WarningMessage
import warning.WarningStore
import warning.WarningThresholds
import warning.WarningType

/**
 * Keeps the bad-weather warnings found for the selected address, for the home ticker and the
 * warning dialog, and the warning types already shown.
 */
class WeatherWarningHelper {
    val warnings = ArrayList<WarningMessage>()

    /** Checks the enabled indicators against their thresholds; the first hour over each one is kept. */
    fun checkDataForShowWarning(
        context: Context,
        weatherEntity: WeatherEntity,
        aqiAllData: AqiAllData?,
        callback: (Long, ArrayList<WarningMessage>, Boolean, String) -> Unit
    ) {
        val list = findWarnings(context, weatherEntity, aqiAllData)
        callback(weatherEntity.addressId ?: -1L, list, list.isNotEmpty(), "")
    }

    /** Background check: posts a notification for each new warning, then hands the list on. */
    fun startWarningCheck(
        context: Context,
        address: Address,
        weatherEntity: WeatherEntity,
        callback: (ArrayList<WarningMessage>, AqiAllData?) -> Unit
    ) {
        appContext = context.applicationContext
        val aqi = loadAqi(address)
        val list = findWarnings(context, weatherEntity, aqi)
        synchronized(warnings) {
            warnings.clear()
            warnings.addAll(list)
        }
        for (message in list) {
            if (!WarningStore.isNotified(context, message)) {
                postNotification(context, address, message)
                WarningStore.markNotified(context, message)
            }
        }
        callback(list, aqi)
    }

    fun showWarningsForType(type: WarningType, addressId: Long) {
        val context = appContext ?: return
        val address = AppUtils.findAddress(context, addressId) ?: return
        val entity = address.weatherEntity ?: return
        findWarnings(context, entity, loadAqi(address)).filter { it.type == type }
            .forEach { postNotification(context, address, it) }
    }

    private fun findWarnings(context: Context, entity: WeatherEntity, aqi: AqiAllData?): ArrayList<WarningMessage> {
        val result = ArrayList<WarningMessage>()
        val indicators = WeatherWarningPreferences.getIndicators(context)
        val thresholds = try {
            Gson().fromJson(WeatherWarningPreferences.getThresholdConfig(context), WarningThresholds::class.java)
        } catch (e: Exception) {
            null
        } ?: WarningThresholds()
        val hours = try {
            ForecastHelper.filterFutureHours(entity.hourly.data, entity.offsetMillis).take(24)
        } catch (e: Exception) {
            emptyList()
        }
        val current = entity.currently
        if (indicators.contains(WarningType.HUMIDITY.name) && current != null) {
            val percent = Math.round(current.humidity * 100).toInt()
            if (percent >= thresholds.humidity) {
                result.add(WarningMessage(WarningType.HUMIDITY,
                    context.getString(R.string.warning_humidity_bg, percent), current.time.toInt()))
            }
        }
        if (indicators.contains(WarningType.RAIN_PROBABILITY.name)) {
            hours.firstOrNull { Math.round(it.precipProbability * 100) >= thresholds.rainProbability }?.let {
                result.add(WarningMessage(WarningType.RAIN_PROBABILITY,
                    context.getString(R.string.warning_rain_bg, Math.round(it.precipProbability * 100).toInt()), it.time.toInt()))
            }
        }
        if (indicators.contains(WarningType.UV.name)) {
            hours.firstOrNull { it.uvIndex >= thresholds.uvIndex }?.let {
                result.add(WarningMessage(WarningType.UV,
                    context.getString(R.string.warning_uv_bg, Math.round(it.uvIndex)), it.time.toInt()))
            }
        }
        val detail = aqi?.aqiDetail
        if (indicators.contains(WarningType.AQI_INDEX.name) && detail != null) {
            val value = detail.reallyAqiIntValue
            if (value >= thresholds.aqi) {
                result.add(WarningMessage(WarningType.AQI_INDEX,
                    context.getString(R.string.warning_aqi_bg, value), (detail.updatedTime / 1000).toInt()))
            }
        }
        return result
    }

    private fun loadAqi(address: Address): AqiAllData? = try {
        AirQualityModules.getInstance()
            .getCacheData((address.latitude.toString() + " " + address.longitude).hashCode().toLong())?.first
    } catch (e: Exception) {
        null
    }

    private fun postNotification(context: Context, address: Address, message: WarningMessage) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.weather_warning_title), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = AppUtils.createMainActivityIntent(context)
            .putExtra("ADDRESS_ID", address.id)
            .putExtra("extra_weather_warning_data", message)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(context.getString(R.string.weather_warning_title) + " - " + address.addressName)
            .setContentText(message.text)
            .setSmallIcon(R.drawable.ic_warning_bg)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, notificationId(message.type), intent, AppUtils.getDefaultPendingIntentFlags()))
            .build()
        manager.notify(notificationId(message.type), notification)
    }

    companion object {
        private const val CHANNEL_ID = "weather_warning_notification"
        private val instance = WeatherWarningHelper()
        private val shownTypes = HashSet<WarningType>()
        private var appContext: Context? = null

        @JvmStatic
        fun getInstance(): WeatherWarningHelper = instance

        @JvmStatic
        fun markShown(type: WarningType) {
            shownTypes.add(type)
        }

        private fun notificationId(type: WarningType) = 1500 + type.ordinal

        @JvmStatic
        fun clearWarningMessages(context: Context) {
            appContext = context.applicationContext
            synchronized(instance.warnings) { instance.warnings.clear() }
            shownTypes.clear()
        }

        /** Follows the enabled setting: arms the warning alarm, or cancels it with the posted warnings. */
        @JvmStatic
        fun update(context: Context) {
            appContext = context.applicationContext
            NotificationCenter.checkEnableBadWeatherWarningNotification(context)
            if (!WeatherWarningPreferences.isEnabled(context)) {
                clearWarningMessages(context)
                cancelAllWarningNotifications(context)
            }
        }

        @JvmStatic
        fun cancelAllWarningNotifications(context: Context) {
            appContext = context.applicationContext
            WarningType.values().forEach { cancelNotificationOfType(it) }
        }

        @JvmStatic
        fun cancelNotificationOfType(type: WarningType) {
            val manager = appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            manager?.cancel(notificationId(type))
        }

        @JvmStatic
        fun getWarningAddressIdAsync(context: Context, callback: (Long) -> Unit) {
            appContext = context.applicationContext
            Thread {
                val id = AppUtils.findAddress(context, WeatherWarningPreferences.getAddressId(context))?.id ?: -1L
                android.os.Handler(android.os.Looper.getMainLooper()).post { callback(id) }
            }.start()
        }
    }
}
