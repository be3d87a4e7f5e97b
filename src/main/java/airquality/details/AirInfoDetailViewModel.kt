/*
 * Keeps the data for an air-quality detail screen: readArguments stores an address id and an
 * air-quality id, then loads the saved address and the cached AQI data and posts them as a pair on
 * resultLiveData. refresh asks AirQualityModules for fresh data with forceLoad set, passing this
 * ViewModel as the listener. Both the success and the error callback reread the cache, so
 * resultLiveData is only ever fed from cached data. refresh and both callbacks do nothing until
 * readArguments has stored valid ids.
 */
package airquality.details

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import data.AnalyticsManager
import app.base.BaseViewModel
import android.util.Pair as Outcome
import com.studio.weathersdk.models.Address
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.launch
import java.util.TimeZone

class AirInfoDetailViewModel : BaseViewModel(), GetAQIDataListener {
    private var addressId: Long? = null
    private var airQualityId: String? = null
    val resultLiveData = MutableLiveData<Outcome<Address, AqiAllData>>()

    fun readArguments(args: Bundle?) {
        if (args != null) {
            val id = args.getLong("address_id", -1L)
            val airQualityId = args.getString("air_quality_id")

            // A missing id reads as -1, so both ids must be present: the id must be positive and
            // the string non-empty. For example, id 0 or an empty string posts a pair of nulls
            // instead. A null Bundle posts nothing.
            if (id > 0 && airQualityId?.isNotEmpty() == true) {
                addressId = id
                this.airQualityId = airQualityId
                loadCachedData(id, airQualityId)
            } else {
                resultLiveData.value = Outcome(null, null)
            }
        }
    }

    private fun loadCachedData(id: Long, airQualityId: String) {
        viewModelScope.launch(mainDispatcher) {
            val address = AnalyticsManager.getInstance().dataStore?.loadAddress(id)
            val commonOutcome = AirQualityModules.getInstance().getCacheData(airQualityId)

            commonOutcome?.first?.apply {
                // The offset comes from the address's weather entity, else from the device zone's
                // raw offset; UTC+2, for example, gives 7200000 ms.
                this.offset = address?.weatherEntity?.offsetMillis ?: TimeZone.getDefault().rawOffset
            }

            // Either half of the pair may be null if the address or the cache entry is missing.
            resultLiveData.value = Outcome(address, commonOutcome?.first)
        }
    }

    fun refresh() {
        if (addressId != null && addressId!! > 0 && airQualityId?.isNotEmpty() == true) {
            loadData(addressId!!, airQualityId!!, true)
        }
    }

    private fun loadData(id: Long, airQualityId: String, forceLoad: Boolean) {
        viewModelScope.launch(mainDispatcher) {
            val address = AnalyticsManager.getInstance().dataStore.loadAddress(id)
            address?.let {
                val offset = it.weatherEntity?.offsetMillis ?: TimeZone.getDefault().rawOffset
                // The result comes back through onGetAirQualitySuccess or onGetAirQualityError.
                // When the address is null, no request is made and no callback follows.
                AirQualityModules.getInstance().getAQIDetailByLocationId(
                    address.latitude,
                    address.longitude,
                    address.id.toLong(),
                    offset,
                    forceLoad,
                    this@AirInfoDetailViewModel
                )
            }
        }
    }

    override fun onGetAirQualityError(location_id: Long, ex: Throwable) {
        if (addressId != null && addressId!! > 0 && airQualityId?.isNotEmpty() == true) {
            loadCachedData(addressId!!, airQualityId!!)
        }
    }

    /**
     * Rereads the cache instead of posting aqiAllData, so success and error take the same path to
     * resultLiveData.
     */
    override fun onGetAirQualitySuccess(aqiAllData: AqiAllData) {
        if (addressId != null && addressId!! > 0 && airQualityId?.isNotEmpty() == true) {
            loadCachedData(addressId!!, airQualityId!!)
        }
    }
}
