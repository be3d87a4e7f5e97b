package com.studio.weather.forecast.models

/**
 * One day of the moon calendar: time is the day's midnight, phase the fraction of the lunar cycle
 * (0 new, 0.5 full), illumination the lit part of the disc in percent.
 */
data class MoonPhaseData(
    val time: Long,
    val phase: Double,
    val illumination: Double,
    val phaseName: String?,
)
