/*
 * Shows weather for one address inside a service. initData picks the fallback address and reports
 * it along with any stored weather, then either asks LocationDetector for a fresh position or has
 * WeatherLoader fetch weather for the address. The detector and loader call back through
 * onAddressFound, onSuccess, onError and onError2, which rebind the address or read stored weather
 * by id and hand it to displayWeather or displayAddress. Storage work runs in serviceScope, while
 * subclass display callbacks are launched in scope. attachedContext is set in onCreate and cleared
 * in onDestroy, so every callback returns early once the service is destroyed.
 */
package app.weather.base

import android.content.Context
import data.AnalyticsManager
import app.common.CoroutineDispatchers
import app.common.LocaleHelper
import app.location.LocationCallback
import app.location.LocationDetector
import app.settings.AppPreferences
import utils.Logger2
import app.weather.WeatherDataStore
import listener.WeatherListener
import app.weather2.WeatherLoader
import com.studio.weathersdk.models.Address
import com.studio.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseWeatherDataService : BaseScopedService(), WeatherListener, LocationCallback {

    /**
     * Set by initData and onAddressFound; loadWeatherDataAndShow and onError2 do nothing while it
     * is null.
     */
    var currentAddress: Address? = null
    var repository: WeatherDataStore? = null
        private set
    private var weatherLoader: WeatherLoader? = null
    private var refreshHelper: LocationDetector? = null

    var currentWeather: WeatherEntity? = null
    private var attachedContext: Context? = null

    open fun onAddressLoaded(address: Address) {}
    open fun onWeatherLoaded(address: Address, weatherEntity: WeatherEntity) {}
    abstract fun displayAddress(address: Address)
    abstract fun displayWeather(address: Address, weatherEntity: WeatherEntity)
    abstract fun onNoAddress()
    abstract fun getFallbackAddress(): Address?

    protected fun initComponents() {
        // Each helper is created only once, so repeated initData calls reuse the same store,
        // loader and detector; until this runs, requestRefresh and bindAddress do nothing.
        if (repository == null) {
            repository = AnalyticsManager.getInstance().dataStore
        }
        if (weatherLoader == null) {
            weatherLoader = WeatherLoader(this, this)
        }
        if (refreshHelper == null) {
            refreshHelper = LocationDetector(this, this)
        }
    }

    fun requestRefresh() {
        refreshHelper?.detectCurrentLocation(this)
    }

    fun bindAddress(address: Address) {
        // Before each load, the loader gets a context with the saved language applied.
        weatherLoader?.setContext(LocaleHelper.applySavedLanguage(attachedContext))
        weatherLoader?.loadWeather(address.latitude, address.longitude, address.id)
    }

    override fun onAddressFound(addressId: Long) {
        if (attachedContext == null) return
        // With current location turned off, a found address is ignored and initData falls back to
        // getFallbackAddress.
        if (AppPreferences.isCurrentLocationEnabled(this)) {
            val addr = repository?.findCurrentAddress()
            if (addr != null) {
                currentAddress = addr
                onAddressLoaded(addr)
                bindAddress(addr)
            }
        } else {
            initData()
        }
    }

    override fun onSuccess(source: String?, id: Long) {
        if (attachedContext == null) return
        loadWeatherDataAndShow(id)
    }

    override fun onError2(err: Exception?) {
        if (attachedContext == null) return
        // On a location error, the last known address is loaded again instead.
        currentAddress?.let { bindAddress(it) }
    }

    override fun onError(source: String?, id: Long) {
        if (attachedContext == null) return
        loadWeatherDataAndShow(id)
    }

    // Reads the stored weather in the background, then shows either the weather or just the address.
    private fun loadWeatherDataAndShow(id: Long) {
        currentAddress?.let { address ->
            serviceScope.launch {
                // If no record is stored for id, the address is still shown without weather.
                repository?.findWeatherForAddress(id)?.let {
                    currentWeather = it
                    scope.launch { displayWeather(address, it) }
                } ?: scope.launch { displayAddress(address) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        attachedContext = this
    }

    override fun onDestroy() {
        super.onDestroy()
        attachedContext = null
        refreshHelper?.stop()
        weatherLoader?.clearListener()
    }

    fun initData() {
        serviceScope.launch {
            withContext(CoroutineDispatchers.INSTANCE.defaultContext) { initComponents() }

            currentAddress = getFallbackAddress()
            Logger2.log("initData for address ${currentAddress?.id}")

            currentAddress?.let { address ->
                scope.launch { onAddressLoaded(address) }

                repository?.findWeatherForAddress(address.id)?.let {
                    scope.launch { onWeatherLoaded(address, it) }
                }

                // A current-location address waits for detection, which leads to onAddressFound;
                // other addresses load weather directly.
                if (address.isCurrentAddress()) {
                    requestRefresh()
                } else {
                    bindAddress(address)
                }
            }

            // Runs only when getFallbackAddress returned null.
            if (currentAddress == null) {
                onNoAddress()
            }
        }
    }
}
