package app.moonphase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CalendarHelper
import app.misc.MoonPhaseUtils
import com.studio.weather.forecast.R
import com.studio.weather.forecast.models.MoonPhaseData
import java.util.Calendar

class MoonPhaseAdapter(
    private val context: Context,
    private val listener: OnMoonPhaseClickListener,
) : RecyclerView.Adapter<MoonPhaseAdapter.ViewHolder>() {

    interface OnMoonPhaseClickListener {
        fun onMoonPhaseClick(moonPhase: MoonPhaseData)
    }

    private var items: List<MoonPhaseData> = emptyList()
    private var calendar: Calendar = Calendar.getInstance()

    fun setItems(list: List<MoonPhaseData>, calendar: Calendar) {
        items = list
        this.calendar = calendar
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_moon_phase, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.dateText.text = CalendarHelper.INSTANCE.formatMillisInZone("EEE d", item.time, calendar.timeZone)
        holder.nameText.text = item.phaseName?.let { context.getString(MoonPhaseUtils.getPhaseNameRes(it)) }
        MoonPhaseUtils.setPhaseIcon(context, MoonPhaseUtils.getIconRes(item), holder.iconView)
        holder.itemView.setOnClickListener { listener.onMoonPhaseClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById<TextView>(R.id.textDay)!!
        val nameText: TextView = view.findViewById<TextView>(R.id.textName)!!
        val iconView: ImageView = view.findViewById<ImageView>(R.id.imageViewIcon)!!
    }
}
