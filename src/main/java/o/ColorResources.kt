package o

import android.content.Context

internal object ColorResources {
    /**
     * The color is resolved against the context's theme.
     */
    fun getColorLong(context: Context, id: Int): Long {
        val color = context.resources.getColor(id, context.theme)
        // ARGB color in the upper 32 bits of the packed value
        return androidx.compose.ui.graphics.Color(color.toULong() shl 32).value.toLong()
    }
}
