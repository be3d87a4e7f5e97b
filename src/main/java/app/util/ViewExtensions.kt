package app.util

import android.view.View
import utils.Logger2

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun String?.parseDouble(): Double = this?.toDoubleOrNull() ?: 0.0

fun logError(e: Throwable) {
    Logger2.logException(e)
}
