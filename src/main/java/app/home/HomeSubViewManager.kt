/*
 * Manages the ordered cards on the home screen. The order and visibility come from a JSON list
 * kept in preferences, with a built-in default as fallback. Cards are created lazily, cached one
 * per type, added to the container with staggered fades inside a cancellable coroutine, and bound
 * to the current Address. updateAddress is the data entry point, and refillSubViews reloads the
 * order, deferring itself through refillPending until onResume. The manager registers as an
 * observer of the activity lifecycle at construction, and onDestroy cancels the fill job and
 * unregisters it.
 */
package app.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import util.ChartUtils
import app.common.CoroutineDispatchers
import config.AppConfig
import app.events.EventMessage
import app.events.EventType
import app.events.EventDispatcher
import app.json.JsonConverter
import utils.PreferenceStore
import app.weather.ui.AirQualityView
import app.weather.ui.BaseWeatherFragment
import app.weather.ui.DailyWeatherFragment
import app.weather.ui.GraphsSubView
import app.weather.ui.HourlyForecastFragment
import app.weather.ui.RadarFragment
import app.weather.ui.WeatherForecastFragment
import app.weather.ui.WindPressureFragment
import com.studio.weather.forecast.R
import com.studio.weather.forecast.models.SubViewHome
import com.studio.weather.forecast.models.SubViewHomeType
import com.studio.weather.forecast.ui.home.views.CurrentWeatherView
import com.studio.weathersdk.models.Address
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * container receives the card views, and homeFragment receives callbacks such as markReady,
 * bindAqi and the progress calls.
 */
class HomeSubViewManager(private val activity: BaseActivity, private val homeFragment: WeatherFragment, private val container: ViewGroup) : DefaultLifecycleObserver {

    /**
     * Holds the current card-filling coroutine; addSubviewToContainer cancels and replaces it so
     * only the latest fill keeps adding cards.
     */
    private var job: Job? = null
    /**
     * Ordered entries from loadSubViewOrder; each type is an enum name as a string, turned back
     * into SubViewHomeType with valueOf.
     */
    private var subViewList: List<SubViewHome> = emptyList()
    /**
     * Last bound address; while null, cards are still created and added but get no data.
     */
    private var address: Address? = null
    /**
     * Cache of one card per type, kept across removeAllViews so the same instances are reattached
     * and rebound instead of rebuilt; only createSubView adds to it.
     */
    private val subViews = HashMap<SubViewHomeType, BaseWeatherFragment<*>>()
    /**
     * Set when a refill is requested while the activity is below RESUMED, and consumed by
     * onResume.
     */
    private var refillPending = false
    /**
     * Guards against adding or removing this observer twice.
     */
    private var observing = false
    /**
     * Set by loadVisibilityFlags; the matching getters return null while a flag is false, even if
     * a cached card exists.
     */
    private var airQualityVisible = false
    private var sunMoonVisible = false
    private var radarVisible = false

    /**
     * Makes the card invisible at once so animateViewIn can later fade it from 0 to 1 in 200 ms.
     */
    private fun resetView(view: View) {
        ChartUtils.hide(view)
        ViewCompat.animate(view).alpha(0f).setDuration(0).start()
    }

    private fun resetAllViews() {
        for (view in subViews.values) {
            resetView(view)
        }
    }

    /**
     * Used when the container already holds cards: it fetches each visible card from the cache and
     * rebinds it without touching the layout, and an exception while binding one card is swallowed
     * so the rest still update.
     */
    private fun showSubViews() {
        for (type in subViewList) {
            if (type.isVisible) {
                val view = createSubView(SubViewHomeType.valueOf(type.type))
                view?.let {
                    address?.let { address ->
                        try {
                            updateSubView(it, address)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    private fun stopObserving() {
        if (observing) {
            try {
                observing = false
                activity.lifecycle.removeObserver(this)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Binding differs by card type: graphs get the address and the fragment's child
     * FragmentManager, air quality asks homeFragment to bind instead of using the address, radar
     * gets coordinates, and the rest receive setDataForViews.
     */
    private fun updateSubView(view: BaseWeatherFragment<*>, address: Address) {
        when (view) {
            is GraphsSubView -> view.bindFragmentManager(address, homeFragment.childFragmentManager)
            is AirQualityView -> homeFragment.bindAqi()
            is RadarFragment -> {
                // The radar is only resumed when the activity itself is resumed, so a card bound
                // while paused is not started early.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    view.onResume()
                }
                view.setLocation(address.latitude, address.longitude)
            }

            else -> {
                if (view is CurrentWeatherView) {
                    // The current-weather card triggers homeFragment.applyWarnings before its own
                    // data is set.
                    homeFragment.applyWarnings()
                }
                view.setDataForViews(address)
            }
        }
    }

    private fun startObserving() {
        if (observing.not()) {
            try {
                observing = true
                activity.lifecycle.addObserver(this)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The new job is created before the old one is cancelled, so a running fill is replaced by
     * this one rather than left to add cards alongside it.
     */
    private fun addSubviewToContainer() {
        val newJob = SupervisorJob()
        job?.cancel()
        job = newJob

        activity.lifecycleScope.launch(CoroutineDispatchers.INSTANCE.defaultContext + newJob) {
            // Clears the container, but cached cards survive in subViews and are added back below.
            container.removeAllViews()
            delay(500)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = activity.resources.getDimensionPixelSize(R.dimen.card_spacing)

            // Skips radar and air quality when the app config disables them, the same checks
            // createSubView makes before building these cards.
            subViewList.forEach { type ->
                if ((type.type == SubViewHomeType.RADAR.toString() && AppConfig.getInstance().isRadarDisabled()) || (type.type == SubViewHomeType.AIR_QUALITY.toString() && AppConfig.getInstance().isAirQualityEnabled().not())) {
                    return@forEach
                }

                // Stops adding cards once the job is cancelled; the delays below also throw on
                // cancellation, which ends the loop and skips markReady.
                if (!isActive) return@forEach
                if (type.isVisible) {
                    // Staggers the cards: each visible card waits 25 ms before being added and 100
                    // ms before its fade. With eight visible cards, about 500 + 8 × 125 = 1500 ms
                    // of delays pass before markReady.
                    delay(25)
                    val view = createSubView(SubViewHomeType.valueOf(type.type))
                    view?.let {
                        container.addView(view, params)
                        address?.let { address ->
                            try {
                                updateSubView(it, address)
                            } catch (e: Exception) {
                            }
                        }

                        // The progress indicator is dismissed as soon as the current-weather card
                        // is in place, not at the end of the fill.
                        if (view is CurrentWeatherView) {
                            homeFragment.hideProgressLater()
                        }

                        delay(100)
                        animateViewIn(view)
                    }
                }
            }
            homeFragment.markReady()
        }
    }

    private fun animateViewIn(view: View) {
        view.visibility = View.VISIBLE
        ViewCompat.animate(view).alpha(1f).setDuration(200).start()
    }

    /**
     * For radar, getRadarView is read before radarVisible is updated, so it returns the cached
     * radar only if it was visible before. A radar that just became hidden is paused on the UI
     * thread.
     */
    private fun loadVisibilityFlags() {
        for (type in subViewList) {
            if (type.type == SubViewHomeType.SUN_MOON.toString()) {
                sunMoonVisible = type.isVisible
            }
            if (type.type == SubViewHomeType.AIR_QUALITY.toString()) {
                airQualityVisible = type.isVisible
            }
            if (type.type == SubViewHomeType.RADAR.toString()) {
                val radarView = getRadarView()
                radarVisible = type.isVisible
                if (!radarVisible && radarView != null) {
                    // refillSubViews runs this on the IO thread; WebView calls belong on the main thread
                    activity.runOnUiThread { radarView.onPause() }
                }
            }
        }
    }

    fun getRadarVisible(): Boolean {
        return radarVisible
    }

    fun getSunMoonVisible(): Boolean {
        return sunMoonVisible
    }

    /**
     * The order is read from preferences on the constructing thread, then flags are loaded and the
     * lifecycle observer is registered.
     */
    init {
        subViewList = loadSubViewOrder(activity)
        loadVisibilityFlags()
        startObserving()
    }

    /**
     * Reloads the order on the IO context, then either defers the refill until resumed or, when an
     * address is known, empties the container so updateAddress performs a full staged add.
     */
    fun refillSubViews() {
        activity.lifecycleScope.launch(CoroutineDispatchers.INSTANCE.ioContext) {
            subViewList = loadSubViewOrder(activity)
            loadVisibilityFlags()
            withContext(CoroutineDispatchers.INSTANCE.defaultContext) {
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    refillPending = true
                    return@withContext
                }
                address?.let {
                    container.removeAllViews()
                    updateAddress(it)
                }
            }
        }
    }

    fun updateAddress(address: Address) {
        // True on the first call, since a null id differs from any id, when the location id
        // changes, or when the container is empty.
        val new = this.address?.id != address.id || container.childCount == 0
        this.address = address
        if (new) {
            container.removeAllViews()
            homeFragment.scrollToTop()
            homeFragment.showProgressLater()
            // Hides every cached card so each one fades in again when it is re-added.
            resetAllViews()
        }
        // An empty container gets a full staged fill; otherwise the existing cards are rebound in
        // place.
        if (container.childCount == 0) {
            addSubviewToContainer()
        } else {
            showSubViews()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs a refill that was deferred while the activity was not resumed.
        if (refillPending) {
            refillPending = false
            refillSubViews()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels any fill in progress so no cards are added after destruction.
        job?.cancel()
        stopObserving()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Returns the card only when its flag is set and the cached instance has the expected type,
     * otherwise null.
     */
    fun getAirQualityView(): AirQualityView? {
        val view = if (airQualityVisible) subViews[SubViewHomeType.AIR_QUALITY] else null
        return if (view is AirQualityView) {
            return view
        } else {
            null
        }
    }

    fun getCurrentView(): CurrentWeatherView? {
        val view = subViews[SubViewHomeType.CURRENT]
        return if (view is CurrentWeatherView) {
            return view
        } else {
            null
        }
    }

    fun getHourlyView(): HourlyForecastFragment? {
        val view = subViews[SubViewHomeType.HOURLY]
        return if (view is HourlyForecastFragment) {
            return view
        } else {
            null
        }
    }

    fun getRadarView(): RadarFragment? {
        val view = if (radarVisible) subViews[SubViewHomeType.RADAR] else null
        return if (view is RadarFragment) {
            return view
        } else {
            null
        }
    }

    fun getSunMoonView(): DailyWeatherFragment? {
        val view = if (sunMoonVisible) subViews[SubViewHomeType.SUN_MOON] else null
        return if (view is DailyWeatherFragment) {
            return view
        } else {
            null
        }
    }

    /**
     * Builds a card on the first request for its type and caches it; later requests return the
     * cached instance without resetting it. Air quality and radar are built only when the config
     * allows, so the result can be null, and types without a branch return whatever the cache
     * holds.
     */
    private fun createSubView(subViewHomeType: SubViewHomeType) : BaseWeatherFragment<*>? {
        val new = !subViews.containsKey(subViewHomeType)
        when (subViewHomeType) {
            SubViewHomeType.CURRENT -> {
                if (new) {
                    CurrentWeatherView(activity).apply {
                        setWeatherChartInfoListener(homeFragment)
                    }.also {
                        subViews[subViewHomeType] = it
                    }
                }
            }

            SubViewHomeType.HOURLY -> {
                if (new) {
                    HourlyForecastFragment(activity, homeFragment).also {
                        subViews[subViewHomeType] = it
                    }
                }
            }

            SubViewHomeType.DAILY -> {
                if (new) {
                    WeatherForecastFragment(activity, homeFragment, homeFragment).also {
                        subViews[subViewHomeType] = it
                    }
                }
            }

            SubViewHomeType.WIND_PRESSURE -> {
                if (new) {
                    WindPressureFragment(activity).apply {
                        setWeatherChartInfoListener(homeFragment)
                    }.also {
                        subViews[subViewHomeType] = it
                    }
                }
            }
            SubViewHomeType.SUN_MOON -> {
                if (new) {
                    DailyWeatherFragment(activity).apply {
                        setListener(homeFragment)
                    }.also {
                        subViews[subViewHomeType] = it
                    }
                }
            }

            SubViewHomeType.GRAPHS -> {
                if (new) {
                    GraphsSubView(activity).apply {
                        setListener(homeFragment)
                    }.also {
                        subViews[subViewHomeType] = it
                    }
                }
            }

            SubViewHomeType.AIR_QUALITY -> {
                if (new) {
                    if (AppConfig.getInstance().isAirQualityEnabled()) {
                        AirQualityView(activity).also {
                            subViews[subViewHomeType] = it
                        }
                    }
                }
            }

            SubViewHomeType.RADAR -> {
                if (new) {
                    if (!AppConfig.getInstance().isRadarDisabled()) {
                        RadarFragment(activity).apply {
                            attachFragment(homeFragment)
                        }.also {
                            subViews[subViewHomeType] = it
                        }
                    }
                }
            }

            else -> {}
        }

        // Only a newly built card is hidden here, ready for its fade-in.
        val result = subViews[subViewHomeType]
        if (new) {
            result?.let {
                resetView(it)
            }
        }
        return result
    }

    companion object {
        /**
         * Fallback order listing all eight card types, used when nothing valid is stored.
         */
        private fun defaultSubViews() : MutableList<SubViewHome> {
            return mutableListOf(
                SubViewHome(SubViewHomeType.CURRENT.toString(), false, true),
                SubViewHome(SubViewHomeType.HOURLY.toString(), false, true),
                SubViewHome(SubViewHomeType.DAILY.toString(), false, true),
                SubViewHome(SubViewHomeType.WIND_PRESSURE.toString(), true, true),
                SubViewHome(SubViewHomeType.SUN_MOON.toString(), true, true),
                SubViewHome(SubViewHomeType.GRAPHS.toString(), true, true),
                SubViewHome(SubViewHomeType.AIR_QUALITY.toString(), true, true),
                SubViewHome(SubViewHomeType.RADAR.toString(), true, true)
            )
        }

        @JvmStatic
        fun checkAirQualityVisible(context: Context, callback: (isVisible: Boolean) -> Unit) {
            // Runs on GlobalScope with the IO context. The result is false when air quality is
            // disabled or the stored list has no entry for it, and the callback runs on the
            // default context.
            GlobalScope.launch(CoroutineDispatchers.INSTANCE.ioContext) {
                val result = if (AppConfig.getInstance().isAirQualityEnabled()) {
                    val viewTypeList = loadSubViewOrder(context)
                    val view = viewTypeList.find { it.type == SubViewHomeType.AIR_QUALITY.toString() }
                    view?.isVisible ?: false
                } else {
                    false
                }
                withContext(CoroutineDispatchers.INSTANCE.defaultContext) {
                    callback(result)
                }
            }
        }

        /**
         * An empty stored string, an empty parsed list or a parse exception all yield the default
         * list. A list with any entry lacking a type is replaced by the default, which is also
         * written back.
         */
        fun loadSubViewOrder(context: Context): List<SubViewHome> {
            val json = PreferenceStore.getString(context, "custom_layout_home", "")
            try {
                if (json.isNotEmpty()) {
                    val mapper = JsonConverter()
                    var list = mapper.fromJson(json, Array<SubViewHome>::class.java).toList()
                    if (list.isEmpty()) {
                        list = defaultSubViews()
                    }

                    // Reset to the default order if any entry has no type.
                    val nullElement = list.find { it.type.isNullOrEmpty() }
                    return if (nullElement != null) {
                        list = defaultSubViews()
                        // Saving posts HOME_LAYOUT_CHANGED, so repairing a bad stored list also
                        // notifies listeners.
                        saveSubViewOrder(context, list)
                        list
                    } else {
                        list
                    }
                }
            } catch (e: Exception) {}
            return defaultSubViews()
        }

        /**
         * An empty list is ignored, and the event is posted only after the string is stored. Any
         * exception is swallowed, so a failed write posts nothing.
         */
        fun saveSubViewOrder(context: Context, subviewOrderList: List<SubViewHome>) {
            try {
                if (subviewOrderList.isNotEmpty()) {
                    val mapper = JsonConverter()
                    val subviewString: String = mapper.toJson(subviewOrderList)
                    PreferenceStore.putString(context, "custom_layout_home", subviewString)
                    EventDispatcher.getInstance().post(EventMessage(EventType.HOME_LAYOUT_CHANGED))
                }
            } catch (e: Exception) { }
        }
    }
}
