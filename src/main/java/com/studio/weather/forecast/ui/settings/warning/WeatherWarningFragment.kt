/*
 * Shows and edits the weather-warning settings: a master switch, the location being watched, one
 * switch per warning type and a threshold for each type, all stored through
 * WeatherWarningPreferences. Views are bound once the layout is inflated, the address list is
 * loaded on a background coroutine, and then refreshState copies the stored values onto the
 * widgets. Switch listeners compare each new state with the stored state, so these programmatic
 * refreshes do not write anything back. Turning warnings on clears WarningStore, starts the
 * notification service and refreshes widgets. Turning them off stops the service and cancels its
 * notifications. The address and threshold pickers share one dialog field, so only one of them can
 * be open at a time.
 */
package com.studio.weather.forecast.ui.settings.warning

import data.AnalyticsManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseInflateFragment
import app.base.InflateState
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.studio.weather.forecast.R
import com.studio.weather.forecast.helper.weather_warning.UvIndexLevel
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningHelper
import com.studio.weather.forecast.helper.weather_warning.WeatherWarningPreferences
import com.studio.weather.forecast.services.WeatherWarningNotificationService
import com.studio.weather.forecast.ui.settings.SettingsActivity
import com.studio.weathersdk.models.Address
import com.weather.airquality.utils.AirState
import app.common.CoroutineDispatchers
import app.common.DeviceSettings
import config.AppConfig
import util.DialogUtils
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import app.notification.NotificationCenter.checkEnableBadWeatherWarningNotification
import app.dialog.OverlayPromptDialog
import prompts.CurrentLocationWarningDialog
import options.DateFormatOptions
import utils.DateFormatUtils
import warning.WarningStore
import warning.WarningThresholds
import warning.WarningType
import app.widget.BaseWeatherWidget

class WeatherWarningFragment : BaseInflateFragment() {
    /**
     * The most recent picker dialog; both pickers return early while it is still showing, which
     * stops a second dialog from stacking on top of it.
     */
    private var dialog: MaterialDialog? = null

    // UI Components
    private var enabledSwitch: SwitchCompat? = null

    private var humiditySwitch: SwitchCompat? = null

    private var rainProbabilitySwitch: SwitchCompat? = null

    private var uvSwitch: SwitchCompat? = null

    private var aqiSwitch: SwitchCompat? = null

    private var addressText: TextView? = null


    private var rowOne: View? = null
    private var rowTwo: View? = null
    private var rowThree: View? = null


    private var humidityThresholdText: TextView? = null
    private var rainThresholdText: TextView? = null
    private var uvThresholdText: TextView? = null
    private var aqiThresholdText: TextView? = null

    /**
     * Cached threshold settings, filled lazily by getThresholdConfig; the threshold picker changes
     * this object in place and saves it back as JSON.
     */
    private var thresholdConfig: WarningThresholds? = null

    /**
     * Active addresses loaded in loadAddressList; stays null until that coroutine finishes, and
     * the address picker does nothing until then.
     */
    private var addresses: List<Address>? = null
    private var selectedAddress: Address? = null
    /**
     * Comma-separated names of the enabled WarningType values, for example "AQI_INDEX,UV";
     * membership is tested with a substring contains check.
     */
    private var enabledTypes = ""

    /**
     * Tint for the radio buttons in both single-choice picker dialogs.
     */
    private val checkedColors: ColorStateList = ColorStateList.valueOf(DateFormatOptions.primaryColor)

    override fun getLayoutRes(): Int = R.layout.fragment_weather_warning

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before any view exists, so that the type-switch listeners already have a stored
        // list to compare against.
        enabledTypes = WeatherWarningPreferences.getIndicators(context)
    }

    /**
     * With notification permission this starts warnings, otherwise it stops them; it does not
     * check the stored enabled flag. requestLocationPermission runs it again when the permission
     * screen returns.
     */
    override fun onBeforeCreate() {
        baseActivity2?.let {
            if (DeviceSettings.hasNotificationPermission(it)) {
                enableWarnings()
            } else {
                stopWarnings(baseActivity2)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds here only when inflation has already finished; otherwise onContentInflated does
        // the binding when it is called.
        if (inflateState == InflateState.INFLATED) {
            onContentInflated(view)
        }
    }

    override fun onContentInflated(rootView: View) {
        // Moving past INFLATED means the check in onViewCreated no longer matches, so the views
        // are not bound a second time.
        inflateState = InflateState.INITIALIZED
        bindViews(rootView)
        loadAddressList()
        // Listeners are attached inside bindViews before this runs, so setting the switches here
        // does fire them; their equality checks make those calls do nothing.
        refreshState()
    }

    private fun bindViews(view: View) {
        enabledSwitch = view.findViewById(R.id.enabledSwitch)
        humiditySwitch = view.findViewById(R.id.humiditySwitch)
        rainProbabilitySwitch = view.findViewById(R.id.rainProbabilitySwitch)
        uvSwitch = view.findViewById(R.id.uvSwitch)
        aqiSwitch = view.findViewById(R.id.aqiSwitch)

        addressText = view.findViewById(R.id.addressText)

        rowOne = view.findViewById(R.id.rowOne)
        rowTwo = view.findViewById(R.id.rowTwo)
        rowThree = view.findViewById(R.id.rowThree)

        humidityThresholdText = view.findViewById(R.id.humidityThresholdText)
        rainThresholdText = view.findViewById(R.id.rainThresholdText)
        uvThresholdText = view.findViewById(R.id.uvThresholdText)
        aqiThresholdText = view.findViewById(R.id.aqiThresholdText)

        // Free users get the AQI switch and AQI threshold rows hidden, but aqiSwitch is still
        // bound and refreshed like the others.
        if (!AppConfig.getInstance().isPremium) {
            val aqiLayout = view.findViewById<View?>(R.id.aqiLayout)
            if (aqiLayout != null) {
                aqiLayout.hide()
            }

            val aqiThresholdLayout = view.findViewById<View?>(R.id.aqiThresholdLayout)
            if (aqiThresholdLayout != null) {
                aqiThresholdLayout.hide()
            }
        }

        // Setup listeners
        setupListeners(view)
    }


    /**
     * Clears stored warnings, starts the service with false, refreshes widgets, then shows the
     * location prompt. If the addresses have not loaded yet, selectedAddress is null and the
     * prompt is told the address is not the current location.
     */
    private fun enableWarnings() {
        context?.let {
            WarningStore.clear(it)
            WeatherWarningNotificationService.start(it, false)
            BaseWeatherWidget.updateWidgetService(context)
            CurrentLocationWarningDialog(
                baseActivity2, isCurrentLocation = (selectedAddress?.isCurrentAddress() ?: false)
            ).show()
        }
    }

    /**
     * Parses the saved JSON once and caches it. A missing preference, or JSON that parses to null,
     * falls back to a default WarningThresholds().
     */
    private fun getThresholdConfig(): WarningThresholds {
        if (thresholdConfig == null) {
            val json = WeatherWarningPreferences.getThresholdConfig(context)
            thresholdConfig = if (json != null) {
                Gson().fromJson(json, object : TypeToken<WarningThresholds?>() {}.type)
            } else {
                null
            }
            if (thresholdConfig == null) {
                thresholdConfig = WarningThresholds()
            }
        }
        return thresholdConfig!!
    }

    /**
     * Master switch first, then row visibility, type switches and threshold labels; each step
     * rereads its own preference.
     */
    private fun refreshState() {
        // Main enabled state
        enabledSwitch?.isChecked = WeatherWarningPreferences.isEnabled(context)
        // Update row visibility
        updateRowVisibility()

        // Warning type switches
        refreshWarningSwitches()

        // Threshold displays
        refreshThresholdTexts()
    }

    private fun loadAddressList() {
        // Reads the address store on the IO context, then starts a second coroutine on the default
        // context to update the label.
        lifecycleScope.launch(CoroutineDispatchers.INSTANCE.ioContext) {
            val baseApplication = AnalyticsManager.getInstance()
            val addressRepository = baseApplication.dataStore
            addresses = addressRepository.listActiveAddresses()

            lifecycleScope.launch(CoroutineDispatchers.INSTANCE.defaultContext) {
                updateAddressText()
            }
        }
    }

    /**
     * Returns quietly if the view is not bound or the list is null or empty. If the saved id
     * matches no address, the first address is used, so a deleted location still shows a name.
     */
    private fun updateAddressText() {
        if (addressText != null) {
            val localAddresses = addresses ?: return
            if (localAddresses.isEmpty()) return

            addresses?.let { addresses ->
                val addressId: Long = WeatherWarningPreferences.getAddressId(context)
                // Fall back to the first address when the saved one is not in the list
                selectedAddress = addresses.find { it.id == addressId } ?: addresses.firstOrNull()

                selectedAddress?.let {
                    addressText?.text = if (it.isCurrentAddress()) getString(R.string.current_location) else it.addressName
                }
            }
        }
    }

    private fun setupListeners(view: View) {
        // Enable/Disable toggle
        view.findViewById<View?>(R.id.enabledLayout)?.setOnClickListener { enabledSwitch?.isChecked = !WeatherWarningPreferences.isEnabled(context) }

        // Address selection
        view.findViewById<View?>(R.id.addressLayout)?.setOnClickListener { showAddressPicker() }

        // Threshold configuration
        view.findViewById<View?>(R.id.humidityThresholdLayout)?.setOnClickListener { showThresholdPicker(WarningType.HUMIDITY) }
        view.findViewById<View?>(R.id.rainThresholdLayout)?.setOnClickListener { showThresholdPicker(WarningType.RAIN_PROBABILITY) }
        view.findViewById<View?>(R.id.uvThresholdLayout)?.setOnClickListener { showThresholdPicker(WarningType.UV) }
        view.findViewById<View?>(R.id.aqiThresholdLayout)?.setOnClickListener { showThresholdPicker(WarningType.AQI_INDEX) }

        // The three placeholder rows only show an upcoming-feature toast.
        rowOne?.setOnClickListener {
            DateFormatUtils.showToast(context, R.string.string_upcoming_fearure)
        }
        rowTwo?.setOnClickListener {
            DateFormatUtils.showToast(context, R.string.string_upcoming_fearure)
        }
        rowThree?.setOnClickListener {
            DateFormatUtils.showToast(context, R.string.string_upcoming_fearure)
        }

        enabledSwitch?.setOnCheckedChangeListener { _: CompoundButton?, isCheckedValue: Boolean ->
            if (isCheckedValue == WeatherWarningPreferences.isEnabled(context)) {
                return@setOnCheckedChangeListener
            }
            WeatherWarningPreferences.setEnabled(context, isCheckedValue)
            updateRowVisibility()
            onWarningToggled(isCheckedValue)
        }

        // Warning type switches
        humiditySwitch?.setOnCheckedChangeListener { _: CompoundButton?, isCheckedValue: Boolean ->
            val type = WarningType.HUMIDITY.toString()
            // Acts only when the switch disagrees with enabledTypes. After toggleWarningType
            // reloads enabledTypes and resets the switches, every switch agrees, so this does not
            // recurse.
            if (isCheckedValue != enabledTypes.contains(type)) {
                toggleWarningType(isCheckedValue, type)
            }
        }

        rainProbabilitySwitch?.setOnCheckedChangeListener { _: CompoundButton?, isCheckedValue: Boolean ->
            val type = WarningType.RAIN_PROBABILITY.toString()
            if (isCheckedValue != enabledTypes.contains(type)) {
                toggleWarningType(isCheckedValue, type)
            }
        }

        uvSwitch?.setOnCheckedChangeListener { _: CompoundButton?, isCheckedValue: Boolean ->
            val type = WarningType.UV.toString()
            if (isCheckedValue != enabledTypes.contains(type)) {
                toggleWarningType(isCheckedValue, type)
            }
        }

        aqiSwitch?.setOnCheckedChangeListener { _: CompoundButton?, isCheckedValue: Boolean ->
            val type = WarningType.AQI_INDEX.toString()
            if (isCheckedValue != enabledTypes.contains(type)) {
                toggleWarningType(isCheckedValue, type)
            }
        }
    }

    /**
     * Persists nothing itself; the switch listener has already saved the flag. This method starts
     * or stops warnings and then asks SettingsActivity, if that is the host, to refresh its
     * battery prompt and option visibility.
     */
    private fun onWarningToggled(isEnabled: Boolean) {
        context?.let {
            if (isEnabled) {
                // Fall back to the default types if none were selected
                if (enabledTypes.isEmpty()) {
                    // With no type selected, enabling warnings stores three default types.
                    // refreshWarningSwitches then reloads enabledTypes before checking the
                    // switches, so their listeners see matching values and write nothing.
                    WeatherWarningPreferences.setIndicators(it, "AQI_INDEX,RAIN_PROBABILITY,UV")
                    refreshWarningSwitches()
                }

                if (DeviceSettings.hasNotificationPermission(it)) {
                    enableWarnings()
                } else {
                    // Without notification permission, the permission prompt is shown instead of
                    // starting warnings.
                    requestLocationPermission()
                }
            } else {
                stopWarnings(it)
            }

            (baseActivity2 as? SettingsActivity)?.refreshBatteryPrompt()
            (baseActivity2 as? SettingsActivity)?.refreshOptionVisibility()
        }
    }

    /**
     * Stops the service first, then clears stored warnings, cancels the posted warning
     * notifications and refreshes widgets so they drop any warning they show.
     */
    private fun stopWarnings(context: Context) {
        WeatherWarningNotificationService.stop(context)
        WarningStore.clear(context)

        WeatherWarningHelper.cancelAllWarningNotifications(context)
        BaseWeatherWidget.updateWidgetService(context)
    }

    /**
     * The launcher's result runs onBeforeCreate again, which starts or stops warnings depending on
     * whether permission is now granted. If the prompt is refused, a toast appears and the master
     * switch is unchecked, and its listener saves the disabled flag and stops warnings.
     */
    private fun requestLocationPermission() {
        baseActivity2?.let {
            (it.registerActivityResultCallback { _ -> onBeforeCreate() })
                .let { launcher -> OverlayPromptDialog(it, launcher) }.showPrompt {
                    DateFormatUtils.showToast(it, R.string.msg_permission_denied, Toast.LENGTH_LONG)
                    enabledSwitch?.isChecked = false
                }
        }
    }

    private fun showAddressPicker() {
        if (dialog != null && dialog!!.isShowing) return
        val context = activity ?: return

        // Builds titles and ids as parallel lists in the same order, so a dialog index maps
        // straight to an address id.
        addresses?.let { addresses ->
            val currentAddressId: Long = WeatherWarningPreferences.getAddressId(context)
            // 1. Create the display titles
            val items = addresses.map { address ->
                if (address.isCurrentAddress()) {
                    return@map getString(R.string.current_location)
                }

                return@map address.addressName
            }

            // 2. Create a parallel list of the corresponding address ids
            val addressList: List<Long?> = addresses.map { it.id }

            // 3. Find the initial index of the selected address
            val initialIndex = addressList.indexOf(currentAddressId).coerceAtLeast(0)

            // The negative button carries the Done label and commits the choice; the positive
            // button is labelled Cancel and only dismisses the dialog.
            val dialog = MaterialDialog.Builder(context)
                .canceledOnTouchOutside(false)
                .title(R.string.string_location)
                .items(items)
                .itemsCallbackSingleChoice(initialIndex) { _: MaterialDialog?, _: View?, _: Int, _: CharSequence? -> true }
                .alwaysCallSingleChoiceCallback().choiceWidgetColor(checkedColors)
                .negativeText(R.string.txt_done)
                .positiveText(R.string.action_cancel)
                .onNegative { dialog: MaterialDialog, _: DialogAction ->
                    val newAddressId = addressList[dialog.getSelectedIndex()]
                    // Choosing the address that is already saved changes nothing.
                    if (newAddressId == currentAddressId) {
                        return@onNegative
                    }

                    // Saves the new id, then updateAddressText resolves selectedAddress again from
                    // the saved id. Passing true when restarting the service marks this as a
                    // location change before the notification check runs.
                    val finalSelectedAddressId = newAddressId!!

                    // Save the new address preference
                    WeatherWarningPreferences.setAddressId(context, finalSelectedAddressId)

                    // Update the UI with the new title
                    updateAddressText()

                    WeatherWarningNotificationService.start(context, true)
                    checkEnableBadWeatherWarningNotification(context)
                }.build()

            // Stored so that a later tap can see this dialog is still showing.
            this.dialog = dialog

            dialog?.let { DialogUtils.show(it, context) }
        }
    }

    /**
     * Builds parallel display labels and stored values for the chosen type; the selected index
     * picks from values, and that value is saved into the shared config.
     */
    private fun showThresholdPicker(warningType: WarningType) {
        if (dialog != null && dialog!!.isShowing) return
        val context = activity ?: return

        // The shared cached instance, so assignments in the Done callback change thresholdConfig
        // directly.
        val config = getThresholdConfig()

        val items: MutableList<String?>
        val values: MutableList<Int>
        val currentValue: Int
        val currentIndex: Int

        when (warningType) {
            WarningType.HUMIDITY -> {
                items = mutableListOf<String?>("70%", "80%", "90%", "100%")
                values = mutableListOf(71, 80, 90, 100)
                currentValue = config.humidity
                // When the stored value is not in the list, indexOf gives -1, which is passed as
                // the initial selection.
                currentIndex = values.indexOf(currentValue)
            }

            WarningType.RAIN_PROBABILITY -> {
                items = mutableListOf<String?>("50%", "60%", "70%", "80%", "90%", "100%")
                values = mutableListOf(50, 60, 70, 80, 90, 100)
                currentValue = config.rainProbability
                currentIndex = values.indexOf(currentValue)
            }

            WarningType.UV -> {
                val entries = UvIndexLevel.entries.toMutableList()
                // Skips the first UvIndexLevel entry. Each remaining level stores the lower bound
                // of its range, so the threshold saved is where that level starts.
                val levels = entries.subList(1, entries.size)
                items = levels.map<UvIndexLevel, String?> { getString(it.title) }.toMutableList()
                values = levels.map { it.range.first }.toMutableList()
                currentValue = config.uvIndex
                currentIndex = values.indexOf(currentValue)
            }

            WarningType.AQI_INDEX -> {
                val entries = AirState.entries.toMutableList()
                // Same pattern for air quality: the first AirState is left out, and each option
                // stores the minimum of its value pair.
                val levels = entries.subList(1, entries.size)
                items = levels.map<AirState, String?> { getString(it.nameRes) }.toMutableList()
                values = levels.map<AirState, Int> { it.minMaxValues.first }.toMutableList()
                currentValue = config.aqi
                currentIndex = values.indexOf(currentValue)
            }
        }

        // Fills the threshold prompt template with the localized name of the warning type.
        val title = String.format(
            getString(R.string.msg_select_threshold),
            getString(when (warningType) {
                WarningType.RAIN_PROBABILITY -> R.string.rain_chance
                WarningType.HUMIDITY -> R.string.humidity
                WarningType.UV -> R.string.uv_index
                WarningType.AQI_INDEX -> R.string.home_air_quality_title
            })
        )

        val dialog = MaterialDialog.Builder(context)
            .canceledOnTouchOutside(false)
            .title(title)
            .items(items)
            .itemsCallbackSingleChoice(currentIndex) { _: MaterialDialog?, _: View?, _: Int, _: CharSequence? -> true }
            .alwaysCallSingleChoiceCallback().choiceWidgetColor(checkedColors)
            .negativeText(R.string.txt_done)
            .positiveText(R.string.action_cancel)
            .onNegative { dialog: MaterialDialog, _: DialogAction ->
                val selectedIndex = dialog.getSelectedIndex()
                // A missing selection or one past the end of values is ignored.
                if (selectedIndex !in values.indices) return@onNegative

                val selectedValue = values[selectedIndex]
                // Confirming the value that is already stored writes nothing.
                if (selectedValue == currentValue) return@onNegative

                when (warningType) {
                    WarningType.HUMIDITY -> config.humidity = selectedValue
                    WarningType.RAIN_PROBABILITY -> config.rainProbability = selectedValue
                    WarningType.UV -> config.uvIndex = selectedValue
                    WarningType.AQI_INDEX -> config.aqi = selectedValue
                }

                // Assigned again even though config is the cached instance, so the cache and the
                // saved JSON stay in step.
                thresholdConfig = config

                // The whole config is serialized, so all four thresholds are saved together, not
                // just the one edited.
                val json = Gson().toJson(config)
                WeatherWarningPreferences.setThresholdConfig(context, json)

                refreshThresholdTexts()
            }.build()

        this.dialog = dialog

        dialog?.let { DialogUtils.show(it, context) }
    }

    /**
     * Reloads enabledTypes before setting the switches, so any listener fired by isChecked finds
     * its state already matching and returns.
     */
    private fun refreshWarningSwitches() {
        enabledTypes = WeatherWarningPreferences.getIndicators(context)

        humiditySwitch?.isChecked = enabledTypes.contains(WarningType.HUMIDITY.toString())
        rainProbabilitySwitch?.isChecked = enabledTypes.contains(WarningType.RAIN_PROBABILITY.toString())

        uvSwitch?.isChecked = enabledTypes.contains(WarningType.UV.toString())

        aqiSwitch?.isChecked = enabledTypes.contains(WarningType.AQI_INDEX.toString())
    }

    /**
     * Rebuilds the list from the stored string, not from enabledTypes. For example, "AQI_INDEX,UV"
     * with UV turned off becomes ["AQI_INDEX"] and is saved as "AQI_INDEX".
     */
    private fun toggleWarningType(isEnabled: Boolean, type: String) {
        val currentIndicators = WeatherWarningPreferences.getIndicators(context)
        val enabledList = currentIndicators.split(",").toMutableList()
        if (isEnabled) {
            enabledList.add(type)
        } else {
            enabledList.remove(type)
        }

        enabledTypes = TextUtils.join(",", enabledList)
        WeatherWarningPreferences.setIndicators(context, enabledTypes)
        refreshWarningSwitches()

        // With no types left, the master switch is unchecked; its listener then saves the disabled
        // flag and stops the service.
        if (enabledList.isEmpty()) {
            enabledSwitch?.isChecked = false
        }

        // The type string always comes from a WarningType name, so valueOf resolves it. Enabling
        // looks up the warning address asynchronously and shows current warnings of that type
        // only; disabling cancels only that type's notification.
        val warningType = WarningType.valueOf(type)
        if (isEnabled) {
            WeatherWarningHelper.getWarningAddressIdAsync(requireContext()) { addressId ->
                WeatherWarningHelper.getInstance().showWarningsForType(warningType, addressId)
            }
        } else {
            WeatherWarningHelper.cancelNotificationOfType(warningType)
        }
    }

    /**
     * Humidity and rain are shown as raw percentages. UV and AQI are mapped back to the level that
     * contains the stored value, for example a stored UV of 6 shows whichever UvIndexLevel
     * fromUvIndex returns for 6.0.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshThresholdTexts() {
        val config = getThresholdConfig()

        humidityThresholdText?.text = "${config.humidity} %"
        rainThresholdText?.text = "${config.rainProbability} %"

        val uvLevels = UvIndexLevel.Companion
        val uvLevel = uvLevels.fromUvIndex(config.uvIndex.toFloat())
        uvThresholdText?.text = getString(uvLevel.title)

        val aqiLevel = AirState.fromAqiValue(config.aqi)
        aqiThresholdText?.text = getString(aqiLevel.nameRes)
    }

    /**
     * rowOne serves as the sign that views are bound; before bindViews runs, this method does
     * nothing.
     */
    private fun updateRowVisibility() {
        // The upcoming-feature rows are only shown while warnings are disabled
        if (rowOne != null) {
            if (WeatherWarningPreferences.isEnabled(context)) {
                rowOne?.hide()
                rowTwo?.hide()
                rowThree?.hide()
            } else {
                rowOne?.show()
                rowTwo?.show()
                rowThree?.show()
            }
        }
    }

    /**
     * Returns a fragment with an empty arguments bundle already attached.
     */
    companion object {
        @JvmStatic
        fun newInstance(): WeatherWarningFragment {
            return WeatherWarningFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
