/*
 * Cycles a header switcher through a list of texts: each run shows the next text, then reposts
 * itself on the view's main handler after 2000 ms.
 */
package com.studio.weather.forecast.ui.home.views

import extensions.toText
import app.ui.binding.HeaderBinding
import kotlin.jvm.internal.Ref

internal class TextRotator(
    private val currentIndex: Ref.IntRef,
    private val texts: MutableList<String>,
    private val binding: HeaderBinding,
    private val view: WeatherWarningView,
) : Runnable {
    override fun run() {
        currentIndex.element++
        if (currentIndex.element == texts.size) {
            // Wraps after the last text; with three texts the index goes 1, 2, 0, 1.
            currentIndex.element = 0
        }
        binding.apply {
            switcher.setText(texts[currentIndex.element].toText())
            view.mainHandler.postDelayed(this@TextRotator, 2000)
        }
    }
}
