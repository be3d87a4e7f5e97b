package extensions

import android.text.Html
import android.view.View

fun String.toText(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200).start()
}
