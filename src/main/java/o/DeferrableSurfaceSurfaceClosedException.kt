package o

import kotlinx.coroutines.launch

/**
 * Holds a nullable processor and the interaction in progress, which starts as null.
 */
class DeferrableSurfaceSurfaceClosedException(
    @JvmField var processor: PreviewProcessor?,
) : `DragAndDropModifierOnDragListener$modifier$1`.valueOf() {
    @JvmField
    var currentInteraction: abortCaptures.HWType? = null

    // Emits from a coroutine while attached, otherwise falls back to the non-suspending call
    internal fun emitWithFallback(processor: PreviewProcessor, interaction: onCaptureProcessProgressed) {
        // The chosen path decides timing. A launched emit may finish after this method returns,
        // but the fallback finishes before it.
        if (`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
            invoke().launch {
                processor.HWType(interaction)
            }
        } else {
            processor.values(interaction)
        }
    }
}
