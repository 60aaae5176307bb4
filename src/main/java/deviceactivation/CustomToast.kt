/*
 * Shows a short toast whose view is a padded text view holding the message, with the drawable
 * [iconRes] to its left.
 */
package deviceactivation

import android.content.Context
import android.widget.TextView
import android.widget.Toast

/** A short toast of [message] with the drawable [iconRes] before it. */
object CustomToast {
    fun show(context: Context, message: String, iconRes: Int) {
        val text = TextView(context).apply {
            text = message
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            compoundDrawablePadding = 16
            setPadding(32, 16, 32, 16)
        }
        // Toast.view is deprecated, which is what this suppression covers.
        @Suppress("DEPRECATION")
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = text
        }.show()
    }
}
