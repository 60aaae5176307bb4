/*
 * Composes a status overlay whose color depends on an optional error and a visibility flag. A
 * dirty mask built from the caller's changed bits and the default bits decides between a short
 * path and a full path. The full path resolves colors and attaches LayoutBoundsCapture through
 * onGloballyPositioned. It then hands the refs it fills, and the lazy path, to CanvasDrawBlock for
 * drawing. Both paths end by giving ErrorOverlayContent, built from the resolved arguments, to the
 * composer's write result when that result is non-null.
 */
package com.sylatix.palm_recognition_sdk

import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.jvm.internal.Ref
import o.`CameraCaptureMetaData$FlashState`
import o.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`
import o.`_init_$lambda$4`
import o.ReaderException
import o.RemoteActionCompatParcelizer
import o.ResultReceiver
import o.valueOf
import o.values
import o.write
import o.`ConstraintLayoutKt$ConstraintLayout$1`
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import o.execute
import o.getAllowReturnTransitionOverlap
import androidx.compose.ui.platform.LocalContext

/**
 * Renders the detection overlay on top of the camera area.
 * The [error] selects the error color.
 * Otherwise, if the [visible] is true, a green color is used, else a blue one.
 * Bits of [defaults] mark the parameters that take their default values.
 */
fun renderStatusMessage(
    modifier: `DragAndDropModifierOnDragListener$modifier$1`?,
    error: Throwable?,
    visible: Boolean,
    composer: `LazyGridDslKt$items$7`,
    changed: Int,
    defaults: Int
) {
    val currentComposer = composer.values(-185330658)
    var currentModifier = modifier
    var currentVisible = visible
    val currentError: Throwable?

    // Collects which parameters changed since the last composition
    val modifierDefault = defaults and 1
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (currentComposer.ReaderException(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Error is never checked against the composer; defaulting it only adds 0x10.
    val errorDefault = defaults and 2
    if (errorDefault != 0) {
        dirty = dirty or 0x10
    }
    // Visible uses slot 0x380. It gets 0x180 when defaulted, or else 256 or 128 from the composer
    // check when the caller left that slot empty.
    val visibleDefault = defaults and 4
    if (visibleDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or if (currentComposer.RemoteActionCompatParcelizer(visible)) 256 else 128
    }

    // 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2|0x10|0x80. For example, defaults 2
    // with changed 0 and both checks false gives exactly 146, which enables the short path if the
    // last composer call returns true.
    if (errorDefault == 2 && (dirty and 0x2db) == 146 && currentComposer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
        currentComposer.`_init_$lambda$4`()
        if (modifierDefault != 0) {
            currentModifier = `DragAndDropModifierOnDragListener$modifier$1`.ResultReceiver
        }
        // On this path, error keeps the passed value even though its default bit is set, and
        // visible is not reset.
        currentError = error
    } else {
        if (modifierDefault != 0) {
            currentModifier = `DragAndDropModifierOnDragListener$modifier$1`.ResultReceiver
        }
        // When every default bit is set, error becomes null and visible false, so the blue title
        // color is chosen.
        currentError = if (errorDefault != 0) null else error
        if (visibleDefault != 0) {
            currentVisible = false
        }

        // All three palette colors are resolved from the context on every full pass, whichever
        // ones the draw block ends up using.
        val blackColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(
            currentComposer.values(LocalContext),
            R.color.colorBlackPalmBackground
        )
        val greenColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(
            currentComposer.values(LocalContext),
            R.color.colorGreenDetection
        )
        val redColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(
            currentComposer.values(LocalContext),
            R.color.colorRedDetection
        )

        val foregroundTextColor: Long
        // Error takes priority over visibility. Each branch puts its lookup between its own
        // integer key and the same closing call.
        if (currentError != null) {
            currentComposer.valueOf(-414063994)
            foregroundTextColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(
                currentComposer.values(LocalContext),
                com.sylatix.utils_ui.R.color.colorErrorRed
            )
            currentComposer.ResultReceiver()
        } else if (currentVisible) {
            currentComposer.valueOf(-414061300)
            foregroundTextColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(
                currentComposer.values(LocalContext),
                com.sylatix.utils_ui.R.color.colorCardLightGreen
            )
            currentComposer.ResultReceiver()
        } else {
            currentComposer.valueOf(-414058681)
            foregroundTextColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(
                currentComposer.values(LocalContext),
                com.sylatix.utils_ui.R.color.colorBlueTitle
            )
            currentComposer.ResultReceiver()
        }

        // These holders start from the no-argument calls' values and are overwritten by
        // LayoutBoundsCapture on each positioning.
        val textTopLeft = Ref.LongRef()
        textTopLeft.element = `ConstraintLayoutKt$ConstraintLayout$1`.valueOf()
        val scale = Ref.FloatRef()
        val size = Ref.LongRef()
        size.element = execute.ReaderException()

        val style = lazy(StatusMessageShapeLambda)
        val boundsCapture = LayoutBoundsCapture(textTopLeft, scale, size, style)
        // A null modifier passed without its default bit throws here; the same rule applies to the
        // !! below.
        val overlayModifier = currentModifier!!.RemoteActionCompatParcelizer(
            `DragAndDropModifierOnDragListener$modifier$1`.onGloballyPositioned(boundsCapture)
        )
        val drawLambda = CanvasDrawBlock(
            currentError, redColor, scale, textTopLeft, currentVisible,
            greenColor, foregroundTextColor, style, blackColor, size
        )
        `CameraCaptureMetaData$FlashState`.ReaderException(overlayModifier, drawLambda, currentComposer, 0)
    }

    // This runs on both paths and passes the original changed and defaults bits, not the computed
    // dirty mask.
    currentComposer.write()?.ReaderException(
        ErrorOverlayContent(currentModifier!!, currentError, currentVisible, changed, defaults)
    )
}
