/*
 * Sets up the colored progress ring. It records in dirty how each parameter changed, then either
 * skips the work or fills in defaults, builds a Float state from progress, picks colors from error
 * and enabled, and hands everything to ArcDrawer. ArcDrawer and RingPositionCallback share the
 * same two LongRefs, so the drawer reads whatever the callback last stored. Both paths end by
 * passing a ColoredProgressRingRestart to the scope returned by write(), when that scope is
 * non-null.
 */
package com.sylatix.face_recognition_sdk

import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.jvm.internal.Ref
import o.`CameraCaptureMetaData$FlashState`
import o.`ConstraintLayoutKt$ConstraintLayout$1`
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import o.execute
import o.getAllowReturnTransitionOverlap
import o.isTitleTruncated
import androidx.compose.ui.platform.LocalContext
import o.HWType
import o.ReaderException
import o.RemoteActionCompatParcelizer
import o.ResultReceiver
import o.`_init_$lambda$4`
import o.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`
import o.valueOf
import o.values
import o.write

fun ColoredProgressRing(
    modifier: `DragAndDropModifierOnDragListener$modifier$1`?,
    progress: Float,
    error: Throwable?,
    enabled: Boolean,
    composer: `LazyGridDslKt$items$7`,
    changed: Int,
    defaults: Int,
) {
    val restartComposer = composer.values(-742868967)
    val modifierDefault = defaults and 1
    // Each parameter owns a 3-bit field in dirty: modifier at bits 1–3, progress at 4–6, error at
    // 7–9 and enabled at 10–12. A defaulted parameter gets low bits 11. Otherwise, if the caller
    // left the field at 0, a true composer check writes 10 and a false one writes 01.
    var dirty: Int
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.ReaderException(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val progressDefault = defaults and 2
    if (progressDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.HWType(progress)) 32 else 16)
    }
    val errorDefault = defaults and 4
    // A defaulted error gets 01, not 11. A supplied error is never checked, so its field keeps
    // whatever the caller put in changed.
    if (errorDefault != 0) {
        dirty = dirty or 0x80
    }
    val enabledDefault = defaults and 8
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.RemoteActionCompatParcelizer(enabled)) 2048 else 1024)
    }
    var currentProgress = progress
    var currentEnabled = enabled
    val currentError: Throwable?
    // Nothing relevant changed: skip the content of this call.
    if (errorDefault == 4 && (dirty and 0x16db) == 1170 && restartComposer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
        // This path runs only when error is defaulted, bit 0 is clear, and every field has its
        // lowest bit set and its top bit clear. For example, defaults 4 and changed 0 with all
        // three checks false give 2|16|0x80|1024 = 1170, which passes.
        restartComposer.`_init_$lambda$4`()
        currentError = error
    } else {
        // The defaults are: modifier becomes ResultReceiver, progress 0f, error null and enabled
        // false. Arguments that were actually supplied pass through unchanged.
        if (modifierDefault != 0) {
            currentModifier = `DragAndDropModifierOnDragListener$modifier$1`.ResultReceiver
        }
        if (progressDefault != 0) {
            currentProgress = 0f
        }
        currentError = if (errorDefault != 0) null else error
        if (enabledDefault != 0) {
            currentEnabled = false
        }
        val topLeft = Ref.LongRef()
        topLeft.element = `ConstraintLayoutKt$ConstraintLayout$1`.valueOf()
        val size = Ref.LongRef()
        size.element = execute.ReaderException()
        // The flag argument moves the progress field from bits 4–6 down to bits 1–3 and adds
        // 0xc30. The result is the State<Float> that ArcDrawer reads as leadAngle.
        val currentProgressAngle = isTitleTruncated.ReaderException(
            currentProgress,
            valueOf.values(100, null, 6),
            "currentProgressAngle",
            restartComposer,
            dirty shr 3 and 0xe or 0xc30
        )

        val arcColorHighlight: Long
        // An error outranks enabled: with an error the highlight is red even when enabled is
        // false. With no error, disabled gives transparent and enabled gives green.
        if (currentError != null) {
            restartComposer.valueOf(-234464270)
            val context = restartComposer.values(LocalContext)
            arcColorHighlight = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(context, R.color.colorRedDetection)
        } else if (!currentEnabled) {
            restartComposer.valueOf(-234460364)
            val context = restartComposer.values(LocalContext)
            arcColorHighlight = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(context, android.R.color.transparent)
        } else {
            restartComposer.valueOf(-234462220)
            val context = restartComposer.values(LocalContext)
            arcColorHighlight = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(context, R.color.colorGreenDetection)
        }
        restartComposer.ResultReceiver()

        val arcColorRes: Int
        // This color depends only on error, so a disabled ring with no error still uses
        // colorBlueTitle.
        if (currentError != null) {
            restartComposer.valueOf(-234456850)
            arcColorRes = R.color.colorErrorRed
        } else {
            restartComposer.valueOf(-234455185)
            arcColorRes = R.color.colorBlueTitle
        }
        val arcColorContext = restartComposer.values(LocalContext)
        val arcColor: Long = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(arcColorContext, arcColorRes)
        restartComposer.ResultReceiver()

        val arcTextContext = restartComposer.values(LocalContext)
        val arcTextColor: Long = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(arcTextContext, R.color.colorCardLightGreen)

        // A null modifier passed with defaults bit 1 clear throws at the !! below.
        val positionCallback = RingPositionCallback(topLeft, size)
        `CameraCaptureMetaData$FlashState`.ReaderException(
            currentModifier!!.RemoteActionCompatParcelizer(
                `DragAndDropModifierOnDragListener$modifier$1`.onGloballyPositioned(positionCallback)
            ),
            ArcDrawer(arcColorHighlight, topLeft, size, arcColor, arcTextColor, currentProgressAngle),
            restartComposer,
            0
        )
    }
    // In the skip path the restart carries the arguments as received; otherwise it carries the
    // values after defaults were filled in.
    val scope = restartComposer.write()
    if (scope != null) {
        scope.ReaderException(
            ColoredProgressRingRestart(currentModifier, currentProgress, currentError, currentEnabled, changed, defaults)
        )
    }
}
