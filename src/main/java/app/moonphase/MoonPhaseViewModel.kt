package app.moonphase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import app.misc.MoonPhaseUtils
import com.studio.weather.forecast.models.MoonPhaseData
import com.studio.weather.forecast.utils.AppUtils
import com.studio.weathersdk.models.Address
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class MoonPhaseViewModel(private val context: Context) : BaseViewModel() {
    val addressData = MutableLiveData<Address?>()
    val moonPhaseListData = MutableLiveData<List<MoonPhaseData>>()
    val dateRangeData = MutableLiveData<Pair<Date, Date>>()

    fun loadAddress(addressId: Long) {
        addressData.value = AppUtils.findAddress(context, addressId)
    }

    fun loadMonth(addressId: Long, calendar: Calendar) {
        moonPhaseListData.value = MoonPhaseUtils.getMonth(calendar)
    }

    /** Publishes the first and last day of the run of days that share the selected phase name. */
    fun selectMoonPhase(data: MoonPhaseData, timeZone: TimeZone) {
        val day = Calendar.getInstance(timeZone)
        day.timeInMillis = data.time
        do day.add(Calendar.DAY_OF_MONTH, -1)
        while (MoonPhaseUtils.getMoonPhase(day.timeInMillis).phaseName == data.phaseName)
        day.add(Calendar.DAY_OF_MONTH, 1)
        val start = Date(day.timeInMillis)
        day.timeInMillis = data.time
        do day.add(Calendar.DAY_OF_MONTH, 1)
        while (MoonPhaseUtils.getMoonPhase(day.timeInMillis).phaseName == data.phaseName)
        day.add(Calendar.DAY_OF_MONTH, -1)
        dateRangeData.value = Pair(start, Date(day.timeInMillis))
    }
}

class MoonPhaseViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MoonPhaseViewModel(context.applicationContext) as T
}
