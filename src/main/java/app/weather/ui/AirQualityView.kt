/*
 * Shows an air-quality card. setData hands AqiAllData to updateAirState, which ignores data with
 * the same location and update time as the current detail. For new data it works out an AirState
 * on an IO coroutine, then on the main thread fills in the AQI number, the status colours and
 * image, and a row of six pollutant cards. The fields currentDetail, airState, previousAirState,
 * pollutantColumnWidth and layoutListenerAdded carry state between these calls.
 * resetAirQualityViews clears that state so the next update redraws. showRetryError swaps to an
 * error layout whose retry tap calls the callback and then resets.
 */
package app.weather.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import app.common.CoroutineDispatchers
import app.ui.binding.ExtendedForecastBinding
import app.ui.binding.TextCardBinding
import app.util.AirQualityUtils
import app.util.gone
import app.util.logError
import app.util.parseDouble
import app.util.visible
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.studio.weather.forecast.R
import com.studio.weather.forecast.ui.air_quality.details.AirInfoDetailActivity
import com.studio.weather.forecast.ui.air_quality.info.AqiLevelInfoActivity
import com.studio.weathersdk.models.Address
import com.weather.airquality.AirQualityModules
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.weather.airquality.utils.AirState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

class AirQualityView (context: Context) :
        BaseWeatherFragment<ExtendedForecastBinding>(context, null) {

    /**
     * Holds the last accepted detail; updateAirState checks it for repeats, and both click
     * handlers do nothing while it is null.
     */
    private var currentDetail: AQIDetail? = null
    private var airState: AirState? = null
    /**
     * Holds the state from before the latest accepted update, so the main-thread block can skip
     * redrawing the status views when the level has not changed.
     */
    private var previousAirState: AirState? = null
    private var lastAddressId = 0L
    /**
     * Holds a sixth of iconImage's measured width, e.g. 600px gives 100px per card; it stays 0
     * until iconImage has been laid out.
     */
    private var pollutantColumnWidth = 0
    /**
     * Offset passed to AirQualityUtils.calculateAqi; starts as the device's raw offset in
     * milliseconds and is replaced by setOffset.
     */
    private var timezoneOffset = TimeZone.getDefault().rawOffset
    /**
     * Never set back to false, not even by a reset, so the layout listener is registered at most
     * once per view.
     */
    private var layoutListenerAdded = AtomicBoolean(false)

    private fun showAqiLevelInfo() {
        if (currentDetail == null) return
        val intent = Intent(mContext, AqiLevelInfoActivity::class.java)
        mContext.startActivity(intent)
    }


    fun hideTitleAndMore() {
        binding?.apply {
            llTitleAirQuality.gone()
            llMore.gone()
            contentLayout.setBackgroundResource(R.drawable.selectable_transparent_item_background)
        }
    }

    /**
     * Clearing all three fields lets the next update pass the repeat check even for the same
     * location and time, then the views return to a neutral placeholder look.
     */
    private fun resetAirQualityViews() {
        previousAirState = null
        airState = null
        currentDetail = null

        binding?.apply {
            val nearlyWhite = ContextCompat.getColor(context, R.color.nearly_white)

            imageMiddle.setBackgroundColor(nearlyWhite)
            imageMiddle.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.textColor))
            imageMiddle.setImageResource(R.drawable.bg_shadow_get_crazy)

            resetTitleSize()
            subtitleText.setText(R.string.too_high)
            iconImage.setBackgroundColor(nearlyWhite)

            btShowAqiInfo.gone()
            layoutPollutantDetail.gone()
            valueText.text = ""
            titleText.text = ""
            // Despite the name, showErrorState hides the error layout and shows the content.
            showErrorState(this)
        }
    }

    private fun showErrorState(binding: ExtendedForecastBinding) {
        binding.layoutError.gone()
        binding.root.visible()
        val padding = ConvertUtils.dp2px(12f)
        binding.contentLayout.setPadding(padding, padding, padding, padding)
    }

    private fun bindPollutantDetail(detail: AQIDetail) = binding?.run {
        if (contentLayout.layoutTransition != null) {
            contentLayout.layoutTransition.setAnimateParentHierarchy(false)
        }
        layoutPollutantDetail.visible()
        btShowAqiInfo.visible()
        titleText.text = AirQualityModules.getInstance().typeAqiLabel
        // Measured only once, and only after layout; before that the cards get no minimum width.
        if (pollutantColumnWidth == 0 && iconImage.measuredWidth > 0) {
            pollutantColumnWidth = iconImage.measuredWidth / 6
        }
        // A missing value becomes "-1", so it parses below zero and shows as N/A on nearly_white.
        val pollutantValues = listOf(
                "pm25" to (detail.reallyAqiPm25 ?: "-1"),
                "pm10" to (detail.reallyAqiPm10 ?: "-1"),
                "o3" to (detail.reallyAqiO3 ?: "-1"),
                "no2" to (detail.reallyAqiNo2 ?: "-1"),
                "so2" to (detail.reallySo2 ?: "-1"),
                "co" to (detail.reallyAqiCo ?: "-1")
        )
        // Cleared first so that repeated binds replace the six cards instead of adding more.
        footerLayout.removeAllViews()

        for ((label, valueStr) in pollutantValues) {
            val itemView = TextCardBinding.inflate(
                LayoutInflater.from(context)
            )
            if (pollutantColumnWidth > 0) itemView.root.minimumWidth = pollutantColumnWidth
            itemView.subtitleText.text = label.uppercase(Locale.US)
            val value = valueStr.parseDouble()
            itemView.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (value >= 0) AirState.fromAqiValue(value).primaryColor else R.color.nearly_white
                )
            )
            // A value of 42 shows as "42.0", since this is a Double's toString.
            itemView.titleText.text = if (value < 0) "N/A" else value.toString()

            footerLayout.addView(itemView.root)
        }
    }

    /**
     * The message depends on connectivity at the time of the call. While offline the retry tap
     * does nothing; online it calls onRetry and then resets, which hides the error layout again.
     */
    fun showRetryError(onRetry: (() ->Unit)?) {
        binding?.apply {
            layoutError.visible()
            root.gone()
            layoutPollutantDetail.gone()
            captionText.text = if (NetworkUtils.isConnected()) {
                mContext.getString(R.string.error_something_wrong)
            } else {
                mContext.getString(R.string.error_no_internet)
            }
            imageBottom.setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    onRetry?.invoke()
                    resetAirQualityViews()
                }
            }
        }
    }

    private fun updateAirState(data: AqiAllData) {
        val detail = data.aqiDetail

        // After a reset currentDetail is null, so any detail with a non-null location or update
        // time passes this check.
        if (detail.location == currentDetail?.location && detail.updatedTime == currentDetail?.updatedTime)
            return

        currentDetail = detail
        // Captured before the new state is computed, so the comparison below sees the old state
        // against the new one.
        previousAirState = airState

        // Get lifecycle scope from context if available
        val activity = context as? AppCompatActivity
        // Runs only when the context is an AppCompatActivity, and is cancelled with that
        // activity's lifecycle; otherwise currentDetail is replaced but no views change.
        activity?.lifecycleScope?.launch(CoroutineDispatchers.INSTANCE.ioContext) {
            // Load air state calculation on background thread
            airState = loadAirState(data)

            // Switch to UI thread for view updates
            launch(Dispatchers.Main) {
                binding?.let { binding ->
                    showErrorState(binding)
                    // Set on every accepted update, even when the level itself has not changed.
                    binding.valueText.text = detail.reallyAqiIntValue.toString()

                    // Only update views if state has changed
                    if (previousAirState != airState) {
                        updateAirStateViews(binding, context)
                    }

                    // Handle layout listener only once
                    if (!layoutListenerAdded.getAndSet(true)) {
                        // On the first update the pollutant row waits for iconImage's layout so
                        // the column width can be measured; the listener removes itself after its
                        // first call.
                        binding.iconImage.viewTreeObserver.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.iconImage.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                    bindPollutantDetail(detail)
                                }
                            })
                    } else if (pollutantColumnWidth > 0) {
                        // On later updates the row is rebound only if a width was measured; if it
                        // stayed 0 the old cards remain.
                        bindPollutantDetail(detail)
                    }
                }
            }
        }
    }

    /**
     * Calculates the AQI from the data and the current timezoneOffset on the IO context and maps
     * the number to an AirState.
     */
    private suspend fun loadAirState(data: AqiAllData): AirState = withContext(CoroutineDispatchers.INSTANCE.ioContext) {
        AirQualityUtils.calculateAqi(data, timezoneOffset).run {
            AirState.fromAqiValue(this)
        }
    }

    /**
     * Sets a fixed 18sp size; it only takes effect because auto-sizing is turned off before this
     * is called.
     */
    private fun resetTitleSize() = binding?.run {
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    fun refresh() {
        resetAirQualityViews()
    }

    fun setData(aqiAllData: AqiAllData) {
        // Stored before the repeat check, so the detail screen gets the latest address id even
        // when the update itself is skipped.
        lastAddressId = aqiAllData.addressId
        updateAirState(aqiAllData)
    }

    override fun setDataForViews(address: Address?) {

    }

    fun setOffset(currentOffsetDay: Int) {
        // Only affects later calculations; the state already shown is not recomputed.
        timezoneOffset = currentOffsetDay
    }

    override fun initViews() {
        super.initViews()
        resetAirQualityViews()
        binding?.root?.setOnClickListener { showAqiLevelInfo() }
        binding?.btShowAqiInfo?.setOnClickListener { showAqiLevelInfo() }
        binding?.llMore?.setOnClickListener { openAirInfoDetail() }
    }

    fun openAirInfoDetail() {
        currentDetail?.let {
            val launcher: AirInfoDetailActivity.Companion = AirInfoDetailActivity.Companion
            // Passes the current detail's id together with the latest address id.
            launcher.start(mContext, it.id, lastAddressId)
        }
    }

    /**
     * attachToRoot is false, so the view is not added to this layout here.
     */
    override fun getViewBinding(): ExtendedForecastBinding =
        ExtendedForecastBinding.inflate(LayoutInflater.from(mContext), this, false)

    private fun updateAirStateViews(binding: ExtendedForecastBinding, context: Context) {
        // Reset view sizes
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            binding.subtitleText,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
        )
        resetTitleSize()

        // Line count depends on the state
        val maxLines = when (airState) {
            // UNHEALTHY_FOR_SENSITIVE_GROUPS gets 3 lines, VERY_UNHEALTHY gets 2, and any other
            // state, including null, gets 1.
            AirState.VERY_UNHEALTHY, AirState.UNHEALTHY_FOR_SENSITIVE_GROUPS -> {
                if (airState == AirState.UNHEALTHY_FOR_SENSITIVE_GROUPS) 3
                else 2
            }

            else -> 1
        }

        binding.subtitleText.maxLines = maxLines

        // Update views if state exists
        airState?.let { state ->
            if (maxLines < 3) {
                // For one- or two-line states the name appears at once; a three-line name appears
                // only in the posted block below.
                binding.subtitleText.setText(state.nameRes)
            }

            // Posted so the text and uniform auto-size are applied after the new maxLines has been
            // laid out, which lets a long name shrink to fit.
            post {
                try {
                    binding.subtitleText.setText(state.nameRes)
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(
                        binding.subtitleText,
                        TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                    )
                } catch (e: Exception) {
                    // A failure here is only logged, so the rest of the status views still update.
                    logError(e)
                }
            }

            binding.imageMiddle.setImageResource(state.statusDrawableRes)
            // Unlike iconImage, this passes the colour resource id straight to
            // setBackgroundResource.
            binding.imageMiddle.setBackgroundResource(state.primaryColor)
            binding.iconImage.setBackgroundColor(ContextCompat.getColor(context, state.secondaryColor))
        }
    }
}
