package airquality.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.DateFormatUtils
import com.studio.weather.forecast.R
import com.studio.weather.forecast.models.AqiDailyChartValue

/**
 * One column per day: weekday, a bar in the level's colour that grows with the index above the
 * lowest day, and the index.
 */
class AirDailyAdapter : RecyclerView.Adapter<AirDailyAdapter.DayHolder>() {
    private var items: List<AqiDailyChartValue> = emptyList()

    fun setChartData(data: List<AqiDailyChartValue>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bar_column, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val item = items[position]
        holder.day.text = DateFormatUtils.formatTime(item.milliSeconds, item.offset, "EEE")
        holder.value.text = item.aqiValue
        holder.bar.setBackgroundColor(item.colorDraw)
        // 4 dp for the lowest day, half a dp more per index point above it.
        val density = holder.itemView.resources.displayMetrics.density
        holder.bar.layoutParams.height = ((4 + (item.aqiHumanValue - item.minValue) / 2f) * density).toInt()
    }

    override fun getItemCount(): Int = items.size

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val day = view.findViewById<TextView>(R.id.column_time)!!
        val bar = view.findViewById<View>(R.id.column_bar)!!
        val value = view.findViewById<TextView>(R.id.column_rain)!!
    }
}
