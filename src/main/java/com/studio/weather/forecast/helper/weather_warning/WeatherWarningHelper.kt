package com.studio.weather.forecast.helper.weather_warning

import warning.WarningMessage
import warning.WarningType

/**
 * Keeps the bad-weather warnings found for the selected address, for the home ticker and the
 * warning dialog, and the warning types already shown.
 */
class WeatherWarningHelper {
    val warnings = ArrayList<WarningMessage>()

    companion object {
        private val instance = WeatherWarningHelper()
        private val shownTypes = HashSet<WarningType>()

        @JvmStatic
        fun getInstance(): WeatherWarningHelper = instance

        @JvmStatic
        fun markShown(type: WarningType) {
            shownTypes.add(type)
        }
    }
}
