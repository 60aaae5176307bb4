package o

import androidx.compose.foundation.BackgroundElement

class CaptureTask(@JvmField var listener: CaptureListener? = null) :
     Runnable {
    override fun run() {
        // Throws NullPointerException if listener is still null when run.
        listener!!.onCapture()
    }
    companion object {
        /**
         * Adds a background of the given color and shape, fully opaque, to [modifier].
         */
        @JvmStatic
        fun background(modifier: Modifier, color: Long, shape: Shape): Modifier {
            Inspection.prepare()
            val inspectorInfo = Inspection.inspectorInfo()
            // Alpha is fixed at 1.0, so any transparency comes only from the color value.
            return modifier.then(
                BackgroundElement(color = color, alpha = 1.0f, shape = shape, inspectorInfo = inspectorInfo)
            )
        }
    }
}
