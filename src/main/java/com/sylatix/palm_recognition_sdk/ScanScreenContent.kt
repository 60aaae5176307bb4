/*
 * Draws the palm scan screen as a composable lambda that takes a composer and a changed-flags
 * integer. When the composer can skip, it jumps to the group end. Otherwise, and only if a side
 * state is present, it lays out a texture preview, an optional helper image, the status message,
 * the scan screen and an optional hold-still text. Each piece is labelled with a SCAN_PALM string
 * and placed through references taken from scanScreen. The onAction callback is wrapped in a
 * UnitCallbackLambda and cached in the composer's remembered slot.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.palm_recognition_sdk.data.PalmSide
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyDslKt$itemsIndexed$6`
import o.`LazyGridDslKt$items$7`
import o.`Lifecycle$Event`
import o.getAllowReturnTransitionOverlap
import o.getNextTransition
import o.hashCode
import o.onCleared
import o.onContextItemSelected
import o.onResume
import androidx.compose.ui.platform.LocalContext
import o.`prepareDialog$ReaderException`
import o.recycleViewsFromStart
import o.setScaleType
import o.valueOf
import o.values
import o.HWType
import o.ReaderException
import o.ResultReceiver
import com.sylatix.palm_recognition_sdk.ScanPalmScreenKt.ScanPalmScreen
import com.sylatix.palm_recognition_sdk.PalmScanScreenKt2.ScanScreen

internal class ScanScreenContent(
    private val scanScreen: recycleViewsFromStart,
    private val onCloseAction: () -> Unit,
    private val sideState: ScanPalmViewState?,
    private val overlayState: PalmSession,
    private val flags: Int,
    private val itemsState: `LazyGridDslKt$items$7`,
    private val onAction: (PalmCaptureBase) -> Unit,
    private val changedFlags: Int
) : (`LazyGridDslKt$items$7`, Int) -> Unit {


    override fun invoke(composer: `LazyGridDslKt$items$7`, p1: Int) {
        // Kotlin reads this as (p1 and 0xB) xor 2 == 0, so the screen skips only when those masked
        // bits equal 2 and the composer reports skipping; p1 of 3 always draws.
        if (p1 and 0xB xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            scanScreen.HWType()
            // Each valueOf call with a constant key is closed by a later ResultReceiver call in
            // nesting order; when sideState is null, only these two are opened, and both are
            // closed at the end.
            composer.valueOf(-152204878)
            composer.valueOf(-143456578)
            if (sideState != null) {
                // Both references are taken before any branch, so the helper image and the hold
                // text can each be constrained against them on their own.
                val helperRef = scanScreen.ReaderException()
                val holdTextRef = scanScreen.ReaderException()
                val modifierCompanion = `DragAndDropModifierOnDragListener$modifier$1`.ResultReceiver
                val textureModifier = setScaleType.ReaderException(
                    getNextTransition.HWType(
                        modifierCompanion,
                        `prepareDialog$ReaderException`("SCAN_PALM_TEXTURE_PREVIEW")
                    )
                )
                val isRightPalm = sideState.isRightPalm
                val useLiveness = sideState.useLiveness
                composer.valueOf(-1164864424)
                // This reads as ((flags and 0xE) xor 6) > 4 &&
                // itemsState.ReaderException(onAction), or (flags and 6) == 4. Flags 0 depends on
                // that call, flags 4 always rebuilds, and flags 6 never does.
                val callbackChanged =
                    flags and 0xE xor 6 > 4 && itemsState.ReaderException(onAction) || (flags and 6) == 4
                var nextValue = composer.rememberedValue()
                // The cached wrapper is replaced only when the callback changed or the slot still
                // holds the empty sentinel, so later recompositions reuse one UnitCallbackLambda.
                if (callbackChanged || nextValue === `LazyGridDslKt$items$7`.values.valueOf()) {
                    nextValue = UnitCallbackLambda(onAction)
                    composer.values(nextValue)
                }
                @Suppress("UNCHECKED_CAST")
                val viewState1: () -> Unit = nextValue as () -> Unit
                composer.ResultReceiver()
                ScanPalmScreen(
                    textureModifier, overlayState, isRightPalm, useLiveness, viewState1,
                    composer, 70, 0
                )
                composer.valueOf(-143445863)
                // Hiding controls removes only the helper image; the status message, scan screen
                // and hold text are still laid out.
                if (!sideState.hideControls) {
                    val palmImage = valueOf.HWType(R.drawable.ic_palm_big, composer)
                    val helperModifier = setScaleType.valueOf(
                        setScaleType.HWType(
                            getNextTransition.HWType(
                                modifierCompanion,
                                `prepareDialog$ReaderException`("SCAN_PALM_HELPER_IMAGE")
                            )
                        ),
                        0.8f
                    )
                    // The helper image is mirrored for the left palm
                    val isLeftPalm = sideState.palmSide == PalmSide.Left
                    // The ternary comes down to isLeftPalm: a right palm gives factor 1.0 and
                    // keeps helperModifier as it is, while a left palm wraps it with the -1.0
                    // variant.
                    hashCode.RemoteActionCompatParcelizer(
                        palmImage, "Palm Helper",
                        scanScreen.valueOf(
                            if ((if (isLeftPalm) -1.0f else 1.0f) != 1.0f) valueOf.HWType(
                                helperModifier, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0L, null, false, null, 0L, 0L, 0,
                                131068
                            ) else helperModifier,
                            helperRef, ConstrainToCenter048
                        ),
                        null, null, 0.0f, null, composer, 56, 120
                    )
                }
                composer.ResultReceiver()
                // The status message gets the retry exception and the palmDetected flag, the same
                // error and visibility inputs that ErrorOverlayContent passes.
                renderStatusMessage(
                    setScaleType.ReaderException(
                        getNextTransition.HWType(
                            modifierCompanion,
                            `prepareDialog$ReaderException`("SCAN_PALM_OVERLAY_VIEW")
                        )
                    ),
                    sideState.retryFlowException, sideState.palmDetected, composer, 70, 0
                )
                // Flags are ((changedFlags shl 3) and 0x70) or 0x200; for changedFlags 2 that is
                // 16 or 512, giving 528.
                ScanScreen(
                    null, onAction,
                    sideState, composer, changedFlags shl 3 and 0x70 or 0x200, 1
                )
                composer.valueOf(-143417274)
                if (sideState.holdVisible) {
                    val view = valueOf.values(composer).getString(R.string.screen_scan_palm_hold_still)
                    // The raw float bits of the _40ssp dimension fill the low 32 bits, and bit 32
                    // is set before the value goes into the text style.
                    val textStyle = onContextItemSelected.ReaderException(
                        onContextItemSelected.values(),
                        0L,
                        onCleared.RemoteActionCompatParcelizer(
                            (valueOf.valueOf(com.intuit.ssp.R.dimen._40ssp, composer).toBits().toLong()
                                    and 0xffffffffL) or 0x100000000L
                        ),
                        null, null, null, null, null, 0L, null, null, null, 0L,
                        null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213
                    )
                    // The context read from LocalContext resolves the gray color resource for the
                    // hold text.
                    val context = composer.values(
                        LocalContext
                    )
                    val textColor = getAllowReturnTransitionOverlap.RemoteActionCompatParcelizer(context, R.color.gray)
                    val holdTextModifier = onResume.RemoteActionCompatParcelizer(
                        valueOf.HWType(
                            scanScreen.valueOf(
                                getNextTransition.HWType(
                                    modifierCompanion,
                                    `prepareDialog$ReaderException`("SCAN_PALM_HOLD_TEXT")
                                ),
                                holdTextRef, ConstrainToCenter085
                            ),
                            0.0f, 0.0f, 0.0f, 180.0f, 0.0f, 0L, null, false, null, 0L, 0L, 0, 130815
                        ),
                        valueOf.valueOf(com.intuit.sdp.R.dimen._15sdp, composer),
                        0.0f
                    )
                    `LazyDslKt$itemsIndexed$6`.valueOf(
                        view, holdTextModifier, textColor, 0L, null, null, null, 0L, null,
                        `Lifecycle$Event`.HWType(`Lifecycle$Event`.valueOf()), 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 65016
                    )
                }
                // Closes the key opened before the holdVisible check, whether or not the text was
                // drawn.
                composer.ResultReceiver()
            }
            composer.ResultReceiver()
            composer.ResultReceiver()
        }
    }
}
