/*
 * Shows a header banner whose text rotates: the warning texts when a non-empty list is given, or
 * two fallback texts otherwise. bindWarnings stops any running rotation, builds the text list,
 * sets the icon and background, and starts a TextRotator. The rotator and the click handler share
 * one Ref.IntRef index, so a tap reports the text now on screen. Rotation keeps reposting on
 * mainHandler until cancelRotation or the next bindWarnings removes its callbacks. cancelRotation
 * also makes the next bind rebuild, even for identical input.
 */
package com.studio.weather.forecast.ui.home.views

import network.NetworkStateHelper
import extensions.toText
import config.AppConfig
import warning.WarningMessage
import utils.Logger2
import base.BaseBindingView
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import app.ui.binding.HeaderBinding
import com.studio.weather.forecast.R
import com.studio.weather.forecast.models.PremiumFeatures
import kotlin.jvm.internal.Ref

class WeatherWarningView(
    context: Context,
    attrs: AttributeSet?,
) : BaseBindingView<HeaderBinding>(context, attrs) {
    /**
     * Kept from the last bindWarnings so reload can rebind without a caller.
     */
    private var listener: WarningListener? = null

    interface WarningListener {
        fun onWarningSelected(
            warnings: List<WarningMessage>,
            currentIndex: Int,
        )

        fun onEmpty()

        fun onNoMore()
    }

    private var warnings: List<WarningMessage>? = null
    /**
     * True before the first bind and after cancelRotation, so the next bindWarnings never takes
     * the early return.
     */
    private var needsReload = true
    /**
     * Holds -1 until the first bind; reload passes it back unchanged.
     */
    private var addressId: Long = -1
    /**
     * TextRotator posts itself here, and removeCallbacksAndMessages(null) on this handler stops
     * it.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    override fun getViewBinding() = HeaderBinding.inflate(LayoutInflater.from(mContext), this, false)

    override fun initViews() {
        super.initViews()
        binding?.switcher?.let { switcher ->
            switcher.setInAnimation(context, R.anim.slide_in_bottom)
            switcher.setOutAnimation(context, R.anim.slide_out_top)
        }
    }

    fun bindWarnings(
        addressId: Long,
        list: List<WarningMessage>?,
        listener: WarningListener,
    ) {
        this.listener = listener

        // Skips only when all of these hold: the list equals the stored one, it is non-empty, no
        // reload is pending and the address matches. An empty or null list always rebuilds.
        if ((this.warnings == list) && (!list.isNullOrEmpty()) && !needsReload && (addressId == this.addressId)) {
            Logger2.log("\nRETURN setListWarning when same warning messages of same addressId: $addressId")
            return
        }

        Logger2.log("\nsetListWarning for addressId: $addressId, listWarning: ${list?.size}")

        // The stored list is only used by the equality check above; clicks report the list passed
        // in.
        this.warnings = list?.map { it.clone() as WarningMessage }?.toMutableList()
        this.addressId = addressId

        needsReload = false
        // Clears the previous rotator first, otherwise its reposting loop would keep running
        // beside the new one.
        mainHandler.removeCallbacksAndMessages(null)

        setVisibility(true)

        val texts =
            mutableListOf<String>().apply {
                if (!list.isNullOrEmpty()) {
                    list.forEach { warning ->
                        add(warning.text.toText().toString())
                    }
                } else {
                    // Fallback gives two texts: a cache notice when offline with the feature
                    // enabled, else a general line, then the app name. The banner therefore still
                    // rotates.
                    if (!NetworkStateHelper.getInstance(context).isConnected &&
                        AppConfig.getInstance().isFeatureEnabled(PremiumFeatures.DAILY_30_DAYS)
                    ) {
                        add(context.getString(R.string.data_is_from_cache_at))
                    } else {
                        add(context.getString(R.string.comprehensive_and_exact_weather))
                    }
                    add(context.getString(R.string.app_name))
                }
            }
        // Shared with the rotator so a click reports the text that is currently shown
        val currentIndex = Ref.IntRef()

        binding?.apply {
            val icon = if (!list.isNullOrEmpty()) R.drawable.ic_arrow else R.drawable.ic_pro
            val selector = if (!list.isNullOrEmpty()) R.drawable.alert_bg_selector else R.drawable.alert_bg_yellow_selector
            rightIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
            container.background = ContextCompat.getDrawable(context, selector)
            switcher.setCurrentText(texts[currentIndex.element].toText())

            // A single warning shows no rotation and starts no rotator.
            if (texts.size > 1) {
                val runnable =
                    TextRotator(
                        currentIndex,
                        texts,
                        binding = this,
                        view = this@WeatherWarningView,
                    )
                mainHandler.postDelayed(runnable, 2000)
            }

            container.setOnClickListener { view ->
                onButtonClick(list, currentIndex, listener, view)
            }
        }
    }

    private fun onButtonClick(
        list: List<WarningMessage>?,
        currentIndex: Ref.IntRef,
        listener: WarningListener,
        view: View,
    ) {
        // In fallback mode, index 0 calls onEmpty and index 1 calls onNoMore.
        if (!list.isNullOrEmpty()) {
            listener.onWarningSelected(list, currentIndex.element)
        } else if (currentIndex.element == 0) {
            listener.onEmpty()
        } else {
            listener.onNoMore()
        }
    }

    fun cancelRotation() {
        mainHandler.removeCallbacksAndMessages(null)
        needsReload = true
    }

    /**
     * Hiding also blanks the primary and secondary texts; showing leaves them as they are.
     */
    @SuppressLint("SetTextI18n")
    fun setVisibility(isVisible: Boolean) {
        binding?.apply {
            if (!isVisible) {
                primaryText.text = ""
                secondaryText.text = ""
            }
            container.isGone = isVisible.not()
        }
    }

    /**
     * Does nothing before the first bind. Rebinding with an empty list always goes through the
     * fallback path.
     */
    fun reload() {
        listener?.let { listener ->
            bindWarnings(addressId, list = emptyList(), listener = listener)
        }
    }
}
