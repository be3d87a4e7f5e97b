/*
 * Draws a line chart of the hourly AQI forecast from an AqiAllData. loadHourlyData runs in a
 * coroutine on the activity's lifecycle scope and first builds three parallel lists from the
 * hourly records: high-AQI values, AQI labels and time labels. A second pass turns the high-AQI
 * values into heights shifted to a zero baseline, each with its band colour. A nested coroutine
 * then sets up the chart view and hands it the labels, colours and heights. Nothing happens if the
 * forecast, its hourly records or the baseActivity is null.
 */
package airquality.details

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.common.CoroutineDispatchers
import app.common.DateFormatUtils
import app.settings.AppPreferences
import app.ui.binding.ChartBinding
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import com.weather.airquality.utils.AirState
import base.BaseBindingView
import com.weather.airquality.utils.TimeUtils
import util.ChartUtils
import java.util.Collections
import kotlinx.coroutines.launch

class AirHourlyForecastView(context: Context) : BaseBindingView<ChartBinding>(context, null) {

    private val TAG = javaClass.simpleName

    override fun getViewBinding(): ChartBinding =
        ChartBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        initViews()
    }

    fun bindData(aqiAllData: AqiAllData, offset: Int) {
        val records = aqiAllData.aqiForeCast?.forecastRecord ?: return
        loadHourlyData(records, offset)
    }

    private fun loadHourlyData(records: List<ForecastRecord>, offset: Int) {
        baseActivity?.lifecycleScope?.launch(CoroutineDispatchers.INSTANCE.ioContext) {
            val dataList = ArrayList<Float>()
            val dataAqiList = ArrayList<Float>()
            val dataAqiText = ArrayList<String>()
            val dataTimeText = ArrayList<String>()

            // Only the first 48 hourly records are charted.
            var index = 0
            records.forEach { record ->
                if (index != 48) {
                    dataAqiText.add(record.aqius.toString())
                    /**
                     * Chart heights come from highAqi while the label text shows aqius, so the two
                     * can differ for the same hour.
                     */
                    dataAqiList.add(record.highAqi.toFloat())
                    /**
                     * The format is chosen per record from the 12/24-hour setting, so 14:05 reads
                     * as 02:05 PM or as 14:05.
                     */
                    val dateFormat = if (AppPreferences.isTimeFormat12h(context)) "hh:mm a"
                    else "HH:mm"

                    val dateTime = record.time?.let { TimeUtils.fromDateStringToCalendar(it)?.timeInMillis }
                    /**
                     * A missing or unparseable time gives an empty label, which keeps the label
                     * list the same length as the values.
                     */
                    val timeText = dateTime?.let { DateFormatUtils.formatTime(it, offset, dateFormat) } ?: ""
                    dataTimeText.add(timeText)
                    index += 1
                }
            }

            val colorList = arrayListOf<Int>()
            val min = Collections.min(dataAqiList)
            dataAqiList.forEach { value ->
                dataList.add(value - min)
                val airState = AirState.fromAqiValue(value.toDouble())
                // Each point takes the secondary colour of the band of its unshifted value.
                colorList.add(ContextCompat.getColor(context, airState.secondaryColor))
            }

            Log.e(TAG, "generateDataChart - dataList: ${dataList.size}")
            launch(CoroutineDispatchers.INSTANCE.defaultContext) {
                binding.chartView.let { v ->
                    ChartUtils.initChart(v)
                    v.setColor(Color.parseColor("#BABDC2"))
                    v.setColorPopup(Color.parseColor("#04C26A"))
                    v.setPopupTextSize(14)
                    v.setBottomTextSize(13)
                    v.setDrawBottomText(true)
                    v.setFilled(true)
                    v.setShowPopup(1)
                    v.setDataColors(colorList)

                    v.setDataTextList(dataAqiText)
                    v.setBottomTextList(dataTimeText)
                    v.setFloatDataList(dataList)
                }
            }
        }
    }
}
