package o

import android.content.Context

/**
 * Context of the hosting view.
 */
data class ViewContext(
    val context: Context?,
) {
    /**
     * Prints only the context, labelled "View" rather than the class name.
     */
    override fun toString(): String = "View(context=$context)"
}
