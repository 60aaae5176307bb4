/*
 * Lays out the face scan screen for one invoke call, driven by the captured uiState. It can take
 * the skip path when changedFlags and the composer allow. Otherwise it passes a camera preview, an
 * overlay and ScanFaceControls their inputs, and adds a counter text and a flash button when
 * uiState asks for them. A camera-started callback is kept in the composer and recreated only when
 * flags and onEvent call for it. With a null uiState, only the keyed valueOf calls and their
 * matching ResultReceiver calls run.
 */
package com.sylatix.face_recognition_sdk

import com.sylatix.utils_ui.ui.view.TextImageButton

import o.`CameraCaptureMetaData$AfState`
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyDslKt$itemsIndexed$6`
import o.`LazyGridDslKt$items$7`
import o.`Lifecycle$Event`
import o.`MotionLayoutKt$MotionLayoutCore$5`
import o.getNextTransition
import o.onCleared
import o.onContextItemSelected
import o.onResume
import o.`prepareDialog$ReaderException`
import o.recycleViewsFromStart
import o.setScaleType
import o.valueOf
import o.values
import o.HWType
import o.ReaderException
import o.ResultReceiver

/**
 * Holds everything the content needs besides the composer. scanState supplies layout references,
 * uiState drives every element and owner goes to the preview. flags decides whether the stored
 * callback is reused, and changed is remapped for ScanFaceControls.
 */
internal class ScanScreenComposable(
  private val scanState: recycleViewsFromStart,
  private val onReady: () -> Unit,
  private val uiState: ScanFaceUiState?,
  private val owner: CameraSessionManager?,
  private val flags: Int,
  private val composer: `LazyGridDslKt$items$7`,
  private val onEvent: (ScanFaceEvent) -> Unit,
  private val changed: Int
) : (`LazyGridDslKt$items$7`, Int) -> Unit {
  override fun invoke(currentComposer: `LazyGridDslKt$items$7`, changedFlags: Int) {
    // Nothing changed and the composer may skip this content
    if ((changedFlags and 0xb xor 2) == 0 && currentComposer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
      currentComposer.`_init_$lambda$4`()
    } else {
      scanState.HWType()
      // Each currentComposer.valueOf(key) is matched by a later ResultReceiver() on every path.
      // These two are matched by the last two calls of this branch, even when uiState is null.
      currentComposer.valueOf(-1058536735)
      currentComposer.valueOf(381496239)
      val uiState = uiState
      if (uiState != null) {
        // The references object is created once and kept by the scope
        scanState.createRefs()
        // The first reference positions the counter text and the second the flash button, so
        // swapping these lines swaps which reference each element uses.
        val counterRef = scanState.ReaderException()
        val flashRef = scanState.ReaderException()
        val modifierCompanion = `DragAndDropModifierOnDragListener$modifier$1`.ResultReceiver
        val previewModifier = setScaleType.ReaderException(
            getNextTransition.HWType(modifierCompanion, `prepareDialog$ReaderException`("SCAN_FACE_CAMERA_PREVIEW"))
        )
        val cameraEnabled = uiState.cameraEnabled

        // Remembered callback that reports the started camera
        currentComposer.valueOf(-1069767496)
        // && binds before ||, and the first test reads as (flags & 0xe) ^ 6 > 4. For flags 0 that
        // gives 6 > 4, so the result depends on composer.ReaderException(onEvent). Flags 4 is
        // invalid through the second test, and flags 2 gives 4 and 2, so it is valid.
        val invalid = (flags and 0xe xor 6) > 4 && composer.ReaderException(onEvent) || (flags and 6) == 4
        var onCameraStarted = currentComposer.`$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2`()
        // Otherwise the object already in the slot is reused. A new CallbackInvoker is stored only
        // when invalid or when the slot holds the value of LazyGridDslKt$items$7.values.valueOf().
        if (invalid || onCameraStarted === `LazyGridDslKt$items$7`.values.valueOf()) {
          onCameraStarted = CallbackInvoker(onEvent)
          currentComposer.values(onCameraStarted)
        }
        // Within this class only CallbackInvoker instances are put in this slot, and each sends
        // CameraStartedEvent through onEvent.
        @Suppress("UNCHECKED_CAST")
        val previewReady = onCameraStarted as () -> Unit
        currentComposer.ResultReceiver()
        // The preview receives the captured owner, uiState.cameraEnabled and the callback chosen
        // above.
        CameraPreview.render(previewModifier, owner, cameraEnabled, previewReady, currentComposer, 70, 0)

        // The overlay modifier is built from its tag with 0f, the _80sdp value, 0f and the _110sdp
        // value. The overlay itself takes uiState's shape, progress and message.
        FaceOverlay.render(
            setScaleType.ReaderException(
                onResume.HWType(
                    getNextTransition.HWType(modifierCompanion, `prepareDialog$ReaderException`("SCAN_FACE_OVERLAY")),
                    0.0f,
                    valueOf.valueOf(com.intuit.sdp.R.dimen._80sdp, currentComposer),
                    0.0f,
                    valueOf.valueOf(com.intuit.sdp.R.dimen._110sdp, currentComposer),
                    5
                )
            ),
            uiState.overlayShape,
            uiState.overlayProgress,
            uiState.overlayMessage,
            currentComposer, 512, 0
        )

        // Precedence is ((changed shl 3) and 0x70) or 0x200, which moves bits 1 to 3 of changed
        // into bits 4 to 6. For example, changed 6 gives 48, then 48 and 112 = 48, then 48 or 512
        // = 560.
        ScanFaceControls.render(null, onEvent, uiState, currentComposer, changed shl 3 and 0x70 or 0x200, 1)

        // This keyed pair wraps the counter branch, so both calls run whether or not the counter
        // is shown.
        currentComposer.valueOf(381522426)
        if (!uiState.counterHidden) {
          val counter = uiState.counter
          // The float's bits are masked with 0xffffffffL so a negative bit pattern does not
          // sign-extend into the high word, and then bit 32 is set. For example, 1.0f has bits
          // 0x3F800000 and becomes 0x13F800000.
          val counterStyle = onContextItemSelected.ReaderException(
              onContextItemSelected.values(),
              0L,
              onCleared.RemoteActionCompatParcelizer(
                  java.lang.Float.floatToIntBits(valueOf.valueOf(com.intuit.ssp.R.dimen._85ssp, currentComposer))
                      .toLong() and 0xffffffffL or 0x100000000L
              ),
              null, null, null, null, null, 0L, null, null, null, 0L,
              null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213
          )
          val textColor = `MotionLayoutKt$MotionLayoutCore$5`.IconCompatParcelizer()
          // The counter is shown as its decimal string, so 3 becomes "3".
          val text = counter.toString()
          val counterModifier = recycleViewsFromStart.valueOf(
              getNextTransition.HWType(modifierCompanion, `prepareDialog$ReaderException`("SCAN_FACE_COUNTER_TEXT")),
              counterRef,
              CounterConstraints
          )
          `LazyDslKt$itemsIndexed$6`.valueOf(
              text, counterModifier, textColor, 0L, null, null, null, 0L, null,
              `Lifecycle$Event`.HWType(`Lifecycle$Event`.valueOf()), 0L, 0, false, 0, 0, null, counterStyle, currentComposer,
              384, 0, 65016
          )
        }
        currentComposer.ResultReceiver()

        // Wraps the flash branch the same way, so the pair runs even when flashAvailable is false.
        currentComposer.valueOf(381538724)
        if (uiState.flashAvailable) {
          // The button modifier combines its tag, 0f, 0f, two _15sdp values, flashRef with
          // FlashButtonConstraints, and a FlashButtonClickHandler holding onEvent and uiState.
          val flashModifier = `CameraCaptureMetaData$AfState`.ReaderException(
              recycleViewsFromStart.valueOf(
                  setScaleType.valueOf(
                      onResume.HWType(
                          getNextTransition.HWType(modifierCompanion, `prepareDialog$ReaderException`("SCAN_FACE_FLASH_BUTTON")),
                          0.0f,
                          0.0f,
                          valueOf.valueOf(com.intuit.sdp.R.dimen._15sdp, currentComposer),
                          valueOf.valueOf(com.intuit.sdp.R.dimen._15sdp, currentComposer),
                          3
                      )
                  ),
                  flashRef,
                  FlashButtonConstraints
              ),
              FlashButtonClickHandler(onEvent, uiState)
          )
          // flashOn picks the on icon, and any other state picks the off icon.
          val flashIcon = valueOf.HWType(
              if (uiState.flashOn) com.sylatix.utils_ui.R.drawable.ic_flash_on else com.sylatix.utils_ui.R.drawable.ic_flash_off,
              currentComposer
          )
          TextImageButton(
              flashModifier,
              flashIcon,
              valueOf.values(currentComposer).getString(R.string.screen_scan_face_flash),
              currentComposer, 64, 0
          )
        }
        currentComposer.ResultReceiver()

        // Runs on every pass that reaches this point while flashOn is true, so
        // FlashStateEvent(true) is sent again each time rather than once.
        if (uiState.flashOn) onEvent(FlashStateEvent(true))
      }
      // These two calls match the two keyed valueOf calls made at the start of this branch.
      currentComposer.ResultReceiver()
      currentComposer.ResultReceiver()
    }
  }
}
