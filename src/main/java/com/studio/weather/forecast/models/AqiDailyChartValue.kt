package com.studio.weather.forecast.models

data class AqiDailyChartValue(
    val aqiValue: String,
    val minValue: Int,
    val aqiHumanValue: Int,
    val milliSeconds: Long,
    val offset: Int,
    val colorDraw: Int,
)
