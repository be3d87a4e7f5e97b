package app.misc

import android.content.Context
import android.widget.ImageView
import app.common.WeatherResources
import com.studio.weather.forecast.R
import com.studio.weather.forecast.models.MoonPhaseData
import java.util.Calendar
import java.util.Locale
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin

object MoonPhaseUtils {

    private val PHASE_NAMES = listOf(
        "new_moon", "waxing_crescent", "first_quarter", "waxing_gibbous",
        "full_moon", "waning_gibbous", "last_quarter", "waning_crescent",
    )

    /**
     * Fraction of the lunar cycle at the instant: the Moon's elongation from the Sun over 360°,
     * from the mean elongation D, the anomalies M (Sun) and M' (Moon) and the main periodic terms
     * (Meeus, Astronomical Algorithms, ch. 47-48).
     */
    fun getPhase(millis: Long): Double {
        val t = (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525.0
        val d = Math.toRadians(297.8501921 + 445267.1114034 * t - 0.0018819 * t * t)
        val m = Math.toRadians(357.5291092 + 35999.0502909 * t - 0.0001536 * t * t)
        val mp = Math.toRadians(134.9633964 + 477198.8675055 * t + 0.0087414 * t * t)
        val e = Math.toDegrees(d) + 6.289 * sin(mp) - 2.100 * sin(m) + 1.274 * sin(2 * d - mp) +
                0.658 * sin(2 * d) + 0.214 * sin(2 * mp) + 0.110 * sin(d)
        return ((e % 360 + 360) % 360) / 360
    }

    /** Lit part of the disc in percent for a cycle fraction. */
    fun getIllumination(phase: Double) = (1 - cos(2 * Math.PI * phase)) / 2 * 100

    /**
     * A principal phase names the 24 hours from dayStart when its instant falls in them; other
     * days take the crescent or gibbous name of their quarter of the cycle.
     */
    fun getPhaseName(dayStart: Long): String {
        val start = getPhase(dayStart)
        val end = getPhase(dayStart + 86400000L)
        if (end < start) return PHASE_NAMES[0]
        for (quarter in 1..3) {
            if (start < quarter / 4.0 && quarter / 4.0 <= end) return PHASE_NAMES[quarter * 2]
        }
        return PHASE_NAMES[(start * 4).toInt() * 2 + 1]
    }

    /** The day starting at dayStart, with the phase and illumination taken at its noon. */
    fun getMoonPhase(dayStart: Long): MoonPhaseData {
        val phase = getPhase(dayStart + 43200000L)
        return MoonPhaseData(dayStart, phase, getIllumination(phase), getPhaseName(dayStart))
    }

    /** Every day of the calendar's month, from midnight in the calendar's zone. */
    fun getMonth(calendar: Calendar): List<MoonPhaseData> {
        val day = calendar.clone() as Calendar
        day[Calendar.DAY_OF_MONTH] = 1
        day[Calendar.HOUR_OF_DAY] = 0
        day[Calendar.MINUTE] = 0
        day[Calendar.SECOND] = 0
        day[Calendar.MILLISECOND] = 0
        val month = day[Calendar.MONTH]
        val list = ArrayList<MoonPhaseData>()
        while (day[Calendar.MONTH] == month) {
            list.add(getMoonPhase(day.timeInMillis))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }

    fun formatIllumination(illumination: Double) =
        String.format(Locale.getDefault(), "%d", illumination.roundToLong())

    fun getPhaseNameRes(phaseName: String) = when (phaseName) {
        "new_moon" -> R.string.new_moon
        "waxing_crescent" -> R.string.waxing_crescent
        "first_quarter" -> R.string.first_quarter
        "waxing_gibbous" -> R.string.waxing_gibbous
        "full_moon" -> R.string.full_moon
        "waning_gibbous" -> R.string.waning_gibbous
        "last_quarter" -> R.string.last_quarter
        else -> R.string.waning_crescent
    }

    /** The home screen's icon for the named phase, or for the day's fraction when it has no name. */
    fun getIconRes(data: MoonPhaseData): Int {
        val index = PHASE_NAMES.indexOf(data.phaseName)
        return WeatherResources.getMoonPhaseIcon(if (index < 0) data.phase else index / 8.0)
    }

    fun setPhaseIcon(context: Context, iconRes: Int, imageView: ImageView?) {
        imageView?.setImageDrawable(context.getDrawable(iconRes))
    }
}
