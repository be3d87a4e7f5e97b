/*
 * Renders a preview of a background theme using sample weather data. onViewCreated reads a bundled
 * JSON template on the IO dispatcher and loads the chosen background. It then rewrites the
 * sample's summary, hourly times, icons and, for some codes, temperatures to suit the weather code
 * in the arguments. fillData moves to the main thread, sets the toolbar and adds a current-weather
 * view and an hourly strip, with short delays between steps. Arguments are expected in the form
 * Factory.create writes them.
 */
package com.studio.weather.forecast.ui.settings.themes.background

import utils.DateFormatUtils
import provider.WeatherTextProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.common.ForecastHelper
import app.ui.binding.ToolbarScrollBinding
import app.weather.ui.HourlyForecastFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.studio.weather.forecast.ui.home.views.CurrentWeatherView
import com.studio.weathersdk.models.weather.Currently
import com.studio.weathersdk.models.weather.Daily
import com.studio.weathersdk.models.weather.DataDay
import com.studio.weathersdk.models.weather.DataHour
import com.studio.weathersdk.models.weather.Hourly
import com.studio.weathersdk.models.weather.WeatherEntity
import store.LocationStore
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemBackgroundPreviewFragment : BaseFragment() {
    /**
     * Parsed template; if parsing yields null, only the background is shown.
     */
    private var weatherEntity: WeatherEntity? = null
    /**
     * Comes from the STATE_WEATHER argument and stays 0 without arguments. It picks the summary,
     * icons and background, and its sign picks morning or evening hours.
     */
    private var weatherCode = 0

    /**
     * Set in onCreateView; read only inside the Main-dispatcher helpers.
     */
    private lateinit var mBinding: ToolbarScrollBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = ToolbarScrollBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The file read and JSON parsing run on IO; each helper switches to Main before touching
        // views.
        lifecycleScope.launch(Dispatchers.IO) {
            val fileName = "template_weather_data.json"
            val jsonString = DateFormatUtils.readFile(context, fileName)
            val itemType = object : TypeToken<WeatherEntity>() {}.type

            // weatherCode must be set before loadBackground, because that call reads it to choose
            // the resource.
            arguments?.let {
                // getInt returns 0 when the key is absent.
                weatherCode = it.getInt("STATE_WEATHER")
                val backgroundId = it.getInt("background_theme_id")
                loadBackground(backgroundId)
            }

            weatherEntity = Gson().fromJson(jsonString, itemType)
            if (weatherEntity == null) return@launch

            val currently = weatherEntity!!.currently
            val summary = WeatherTextProvider.getSummary(weatherCode)
            currently.summary = summary

            val hourly = weatherEntity!!.hourly
            val daily = weatherEntity!!.daily
            // Assumes the template has at least one day.
            val data0 = daily.data[0]
            val hours = ForecastHelper.INSTANCE.filterHoursFromMorning(weatherEntity!!.hourly.data, weatherEntity!!.offsetMillis).toMutableList()
            // The loop below is inclusive. Fewer than 9 hours rewrites every hour (last index
            // size-1); otherwise it rewrites indices 0..8, which is nine hours.
            val numberOfDataPoints = if (hours.size < 9) hours.size - 1 else 8

            val calendar = Calendar.getInstance()
            // Hour times are in seconds. The calendar keeps the first hour's date, and its time of
            // day is replaced below.
            calendar.timeInMillis = hours[0].time * 1000L

            // Sample hours start at 8:00 for non-negative weather states and at 20:00 otherwise
            if (weatherCode >= 0) {
                calendar[Calendar.HOUR_OF_DAY] = 8
                calendar[Calendar.MINUTE] = 0
            } else {
                calendar[Calendar.HOUR_OF_DAY] = 20
                calendar[Calendar.MINUTE] = 0
            }

            // Captured before the loop advances the calendar, so the toolbar shows the first
            // sample hour, for example 8:00 or 20:00.
            val currentTime = calendar.timeInMillis
            // For example, 12 hours give indices 0..8, stamped 8:00 through 16:00 one hour apart;
            // 5 hours give indices 0..4.
            for (i in 0..numberOfDataPoints) {
                hours[i].time = calendar.timeInMillis / 1000
                hours[i].icon = WeatherTextProvider.getIcon(weatherCode)
                calendar.timeInMillis += (60 * 60 * 1000).toLong()
            }

            // Codes ±9 and ±10 get fixed temperatures: hours 0–2 at 20, hours 3–7 at 25 and hour 8
            // at 0. getOrNull skips hours that are absent.
            if (weatherCode == 9 || weatherCode == -9 || weatherCode == 10 || weatherCode == -10) {
                weatherEntity!!.currently.temperature = 23.00
                daily.data[0].temperatureMax = 30.00
                daily.data[0].temperatureMin = 15.00

                hours.getOrNull(0)?.temperature = 20.00
                hours.getOrNull(1)?.temperature = 20.00
                hours.getOrNull(2)?.temperature = 20.00

                hours.getOrNull(3)?.temperature = 25.00
                hours.getOrNull(4)?.temperature = 25.00
                hours.getOrNull(5)?.temperature = 25.00
                hours.getOrNull(6)?.temperature = 25.00
                hours.getOrNull(7)?.temperature = 25.00

                hours.getOrNull(8)?.temperature = 0.00
            }

            val offsetMillis = weatherEntity!!.offsetMillis
            // hourly is still the template's own object, while hours is the edited list passed
            // separately to the hourly strip.
            fillData(timeInMillis = currentTime, currently, hourly, daily, data0, hours, offsetMillis)
        }
    }

    private suspend fun fillData(
        timeInMillis: Long,
        currently: Currently,
        hourly: Hourly,
        daily: Daily,
        data0: DataDay,
        hours: List<DataHour>,
        offsetMillis: Int,
    ) =
        withContext(Dispatchers.Main) {
            // Skips all view work once the fragment has no activity.
            if (activity == null) return@withContext
            mBinding.toolbarView.setLocationName("New York")
            // The pattern yields weekday, 12-hour time and an AM/PM marker.
            mBinding.toolbarView.setTextLocationTime(app.common.DateFormatUtils.formatTime(timeInMillis, offsetMillis, "EEE hh:mm aa"))

            // Each delay suspends, leaving the main thread free between the toolbar, body and
            // footer steps.
            delay(50)
            mBinding.bodyContainer.run {
                val currentWeather = CurrentWeatherView(mContext = requireContext())
                currentWeather.dataPending = true
                currentWeather.bindWeatherData(currently, hourly, daily, data0, offsetMillis)
                this.addView(currentWeather)
            }

            delay(50)
            mBinding.footerContainer.run {
                val hourlyForecast = HourlyForecastFragment(requireContext(), attrs = null)
                hourlyForecast.dataLoaded = true
                hourlyForecast.disableControls()
                hourlyForecast.populateHours(hours, offsetMillis, true)
                this.addView(hourlyForecast)
            }
        }

    /**
     * Does nothing without an activity; a null resource from LocationStore leaves the image
     * unchanged.
     */
    private suspend fun loadBackground(backgroundId: Int) =
        withContext(Dispatchers.Main) {
            val context = activity ?: return@withContext
            LocationStore.getBackgroundRes(backgroundId, weatherCode)?.let {
                // DiskCacheStrategy.NONE stops Glide from caching this image on disk.
                Glide.with(context).load(it).diskCacheStrategy(DiskCacheStrategy.NONE).into(mBinding.logoImage)
                // Clips the image to its view's outline.
                mBinding.logoImage.clipToOutline = true
            }
        }

    companion object Factory {
        /**
         * The keys written here must match those read in onViewCreated.
         */
        fun create(
            weatherCode: Int,
            idBackgroundTheme: Int,
        ): ItemBackgroundPreviewFragment {
            val args =
                Bundle().apply {
                    putInt("STATE_WEATHER", weatherCode)
                    putInt("background_theme_id", idBackgroundTheme)
                }
            return ItemBackgroundPreviewFragment().apply { arguments = args }
        }
    }
}
