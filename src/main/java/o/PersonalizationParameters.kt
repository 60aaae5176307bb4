/*
 * Runs one processing request on the configured task and settles the callback. It completes the
 * callback with the output, or on ProcessingException it reports to errorHandler, fails the
 * callback and skips completion. Other exception types propagate out of run, so neither the
 * handler nor the callback sees them.
 */
package o

import androidx.camera.core.ProcessingException
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

class PersonalizationParameters(
    @JvmField val config: PersonalizationConfig,
    @JvmField val request: ProcessingTask.Request,
    @JvmField val callback: FeatureFlags.Completer
) : Runnable {
    override fun run() {
        val cfg = config
        val pxl = callback
        val finalOutput: Any?
        try {
            val effectsOutput: Any? = cfg.task.process()
            finalOutput = effectsOutput
        } catch (exception: ProcessingException) {
            cfg.errorHandler.accept(exception)
            pxl.fail(exception)
            return
        }
        pxl.complete(finalOutput)
    }

    companion object {
        /**
         * FACE maps to 2, PALM_LEFT to 4 and every other type to 3, which is a different numbering
         * from modalityCode.
         */
        @JvmStatic
        fun modalityTag(type: IIDAdvanceModalityType): Int =
            when (type) {
                IIDAdvanceModalityType.FACE -> 2
                IIDAdvanceModalityType.PALM_LEFT -> 4
                else -> 3
            }

        /**
         * Convert a [IIDAdvanceModalityType] into the corresponding integer code.
         */
        @JvmStatic
        fun modalityCode(type: IIDAdvanceModalityType): Int =
            when (type) {
                IIDAdvanceModalityType.FACE -> 1
                IIDAdvanceModalityType.PALM_LEFT -> 2
                else -> 3
            }
    }
}
