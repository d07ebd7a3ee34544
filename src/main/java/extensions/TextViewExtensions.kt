package extensions

import android.widget.TextView
import app.text.ClickableLinkSpan

/**
 * Makes the ClickableLinkSpans in this text view's text clickable.
 */
fun TextView.enableLinks() {
    ClickableLinkSpan.enableLinks(this)
}
