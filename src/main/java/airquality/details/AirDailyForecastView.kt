/*
 * Turns the daily AQI forecast of an AqiAllData into a horizontal list of chart entries. bindData
 * takes the daily records and passes them to loadDailyData. That function builds one
 * AqiDailyChartValue per record in a coroutine on the activity's lifecycle scope, then hands the
 * whole list to the adapter created in initViews. Nothing is shown if the forecast or its daily
 * records are null, or if the view has no baseActivity.
 */
package airquality.details

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CoroutineDispatchers
import app.ui.binding.RecyclerListBinding
import com.studio.weather.forecast.models.AqiDailyChartValue
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import com.weather.airquality.utils.AirState
import com.weather.airquality.utils.TimeUtils
import base.BaseBindingView
import kotlinx.coroutines.launch

class AirDailyForecastView(context: Context) : BaseBindingView<RecyclerListBinding>(context, null) {

    private var adapter: AirDailyAdapter? = null

    override fun getViewBinding(): RecyclerListBinding =
        RecyclerListBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        initViews()
    }

    override fun initViews() {
        if (binding != null) return
        super.initViews()

        adapter = AirDailyAdapter()
        // A horizontal layout makes the daily entries scroll sideways in record order.
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    fun bindData(aqiAllData: AqiAllData, offset: Int) {
        val records = aqiAllData.aqiForeCast?.forecastDailyRecords ?: return
        loadDailyData(records, offset)
    }

    private fun loadDailyData(records: List<ForecastRecord>, offset: Int) {
        baseActivity?.lifecycleScope?.launch(CoroutineDispatchers.INSTANCE.ioContext) {
            val dataList = mutableListOf<AqiDailyChartValue>()
            val aqiList = records.map { record -> record.aqius.toInt() }
            // This is the lowest AQI across all days, truncated to Int, and every entry gets the
            // same value; for example, values 42, 30 and 55 give 30.
            val minValue = aqiList.sorted().first()

            records.forEach { record ->
                val aqiValue = record.aqius
                val humanValue = aqiValue.toInt()
                // The time falls back to 0 ms when the record has no time or its string does not
                // parse.
                val milliSeconds = record.time?.let { TimeUtils.fromDateStringToCalendar(it)?.timeInMillis } ?: 0L

                val airState = AirState.fromAqiValue(aqiValue.toDouble())
                // Each entry's colour is the primary colour of the AQI band its value falls in.
                val colorDraw = ContextCompat.getColor(context, airState.primaryColor)

                val data = AqiDailyChartValue(
                    aqiValue = aqiValue,
                    minValue = minValue,
                    aqiHumanValue = humanValue,
                    milliSeconds = milliSeconds,
                    offset = offset,
                    colorDraw = colorDraw,
                )
                dataList.add(data)
            }

            launch(CoroutineDispatchers.INSTANCE.defaultContext) {
                adapter?.setChartData(dataList)
            }
        }
    }
}
