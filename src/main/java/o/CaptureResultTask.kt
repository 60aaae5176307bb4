/*
 * Run checks a stored TotalCaptureResult against each entry in the callback's HWType collection
 * and removes every entry whose ReaderException returns true. The companion has two helpers: one
 * subtracts a float from both halves of a packed pair of floats and clamps each result at zero,
 * and the other applies a language to a context's resources and saves it in preferences. Two
 * Function1 classes run drawing steps on a setState receiver.
 */
package o

import android.content.Context
import android.hardware.camera2.TotalCaptureResult
import java.util.Locale
import kotlin.math.max
import o.MotionLayoutDebugFlags
import o.attachBaseContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import o.setEmptyVisibility
import o.setState
import o.setTestTag

class CaptureResultTask(@JvmField var callback: attachBaseContext.HWType? = null,
    @JvmField var result: TotalCaptureResult? = null) : Runnable {

    override fun run() {
        val callback = this.callback
        val taken = this.result
        // Matches are collected first and removed after the loop, because removing during forEach
        // would break the iteration.
        val finishedRequests = HashSet<attachBaseContext.valueOf>()
        callback!!.HWType.forEach {
            if (it.ReaderException(taken)) finishedRequests.add(it)
        }
        if (!finishedRequests.isEmpty()) {
            callback.HWType.removeAll(finishedRequests)
        }
    }

    companion object {
        @JvmStatic
        fun subtractClamped(lhs: Long, rhs: Float): Long {
            // Example: with halves 5.0 and 2.0 and rhs 3.0, the results are 2.0 and 0.0, where
            // -1.0 is clamped to 0.0.
            val x = max(0.0f, setTestTag.ReaderException(lhs) - rhs)
            val y = max(0.0f, setTestTag.HWType(lhs) - rhs)
            // The 0xffffffff mask stops a negative y's sign extension from overwriting x in the
            // high 32 bits.
            return setTestTag.valueOf(
                (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
        }

        @JvmStatic
        fun setAppLocale(context: Context, language: String): Context {
            val res = context.resources
            val dm = res.displayMetrics
            val conf = res.configuration
            conf.setLocale(Locale(language.lowercase(Locale.getDefault())))
            res.updateConfiguration(conf, dm)
            val prefs = PreferenceStore(context)
            // The language string is saved as given, not lowercased.
            prefs.preferences.edit().putString("Locale.Helper.Selected.Language", language)
                .apply()
            return context
        }

    }

	class ElevationLambda(
        private val brush: MotionLayoutDebugFlags,
        private val rectTopLeft: Long,
        private val size: Long,
        private val style: setEmptyVisibility
    ) : Function1<setState, Unit> {

		override fun invoke(state: setState) {
            state.valueOf()
            // Mask 104 leaves the fourth, sixth and seventh drawing arguments at their defaults.
            DrawScope.values(state as DrawScope, brush, rectTopLeft, size, 0.0f, style, null, 0, 104, null)
		}
	}

	object DrawContentLambda : Function1<setState, Unit> {
		override fun invoke(drawScope: setState) {
            drawScope.valueOf()
		}
	}
}
