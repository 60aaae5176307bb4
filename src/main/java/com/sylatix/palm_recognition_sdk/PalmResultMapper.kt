/*
 * Turns the palm SDK's messages into UI events: each apply polls one message and maps it by its
 * type. Detection messages push guidance, a capture result becomes a PalmSampleData, liveness
 * results update a verdict, and start or finish messages log and sometimes emit. Three Ref holders
 * carry state between polls (the last hint time, the liveness attempt count and the latest
 * verdict), so these values persist across every poll this instance makes. Side events go straight
 * to viewModel.eventSubject, while the returned value is what the caller's stream receives.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.debug_sdk.data.model.ImageData
import com.sylatix.debug_sdk.data.model.ImageHolder
import com.sylatix.debug_sdk.data.model.ImageType
import com.sylatix.debug_sdk.data.model.palm.PalmScanImageData
import com.sylatix.utils_data.HandSide
import com.sylatix.utils_data.PalmModality
import com.sylatix.utils_data.RedrockVendor
import com.sylatix.utils_data.BiometricTemplate
import com.lanvinex.palm.PalmCaptureDebugInfoMessage
import com.lanvinex.palm.PalmCaptureResultMessage
import com.lanvinex.palm.PalmLivenessResultMessage
import com.lanvinex.palm.PalmLivenessStatus
import com.lanvinex.palm.PalmSidednessEnum
import com.lanvinex.palm.PalmsDetectedMessage

import java.util.UUID

import kotlin.jvm.internal.Ref

import io.reactivex.rxjava3.functions.Function

/**
 * Polls the palm SDK for its next message and maps it to a [UiEvent].
 */
class PalmResultMapper(
    private val lastCallTime: Ref.LongRef,
    private val viewModel: PalmScanViewModel,
    private val livenessAttempts: Ref.IntRef,
    private val livenessResult: Ref.ObjectRef<PalmVerificationResult>,
) : Function<Number, UiEvent> {

    /**
     * The tick value is ignored; each upstream emission just triggers one poll.
     */
    override fun apply(tick: Number): UiEvent {
        return map()
    }

    /**
     * Returns [UiEventNone] when there is no message or the message yields no event.
     */
    fun map(): UiEvent {
        var mapped: UiEvent? = null
        val msg = ScanSessionFactory.requireSdk().waitMessage()
        if (msg == null) {
            // With no message, the caregiver hint is throttled to once per second, for example
            // last=5000 and now=5800 skips, while now=6200 emits and stores 6200.
            if (System.currentTimeMillis() - lastCallTime.element > 1000) {
                lastCallTime.element = System.currentTimeMillis()
                PalmScanViewModel.emitCaregiverHint(viewModel)
            }
        } else {
            // A null type, or an ordinal outside the mapping array, yields -1 and falls to the
            // else branch, which emits a caregiver hint.
            when (PalmMessageMapping.`$SwitchMap$com$lanvinex$palm$PalmMessageEnum`.getOrElse(msg.type?.ordinal ?: -1) { -1 }) {
                1 -> {
                    // When no guidance can be computed for the detected palms, nothing is emitted.
                    val guidance = PalmGuidanceCalculator.computeGuidance((msg as PalmsDetectedMessage))
                    if (guidance != null) PalmScanViewModel.emitGuidance(viewModel, guidance)
                }
                2 -> {
                    val msgResult = msg as PalmCaptureResultMessage
                    var data = msgResult.data
                    // Only the template is capped at 512 values; the full array still goes into
                    // PalmSampleData below, so 600 values gives a 512-value template but a
                    // 600-value sample.
                    if (data.size > 512) {
                        data = data.copyOfRange(fromIndex = 0, toIndex = 512)
                    }
                    // Any sidedness other than Right is treated as the left hand.
                    val isRightPalm = msgResult.sidedness == PalmSidednessEnum.Right
                    val handName = if (isRightPalm) "RIGHT" else "LEFT"
                    PalmDebugLog.logDebug(viewModel, "Palm capturing result, captured $handName palm template", PalmFlowComponent.ORCHESTRATOR)
                    val doubleData = DoubleArray(data.size) { data[it].toDouble() }
                    val vendor = RedrockVendor
                    val side = if (isRightPalm) HandSide.Right else HandSide.Left
                    val hand = PalmModality(side)
                    val template = BiometricTemplate(doubleData, vendor, hand)
                    viewModel.eventSubject.onNext(TorchChangeEvent)
                    mapped = PalmSampleData(template, msgResult.data)
                }
                3 -> {
                    val msgLiveness = msg as PalmLivenessResultMessage
                    // The counter rises on every liveness result, passing or not.
                    livenessAttempts.element++
                    val attemptNumber = livenessAttempts.element
                    // A pass always wins; a failure is final only from the third attempt on, so
                    // failures on attempts 1 and 2 give UNKNOWN and a failure on attempt 3 gives
                    // FAILED.
                    livenessResult.element = if (msgLiveness.status == PalmLivenessStatus.Pass) {
                        PalmVerificationResult.PASSED
                    } else if (attemptNumber >= 3) {
                        PalmVerificationResult.FAILED
                    } else {
                        PalmVerificationResult.UNKNOWN
                    }
                    PalmDebugLog.logDebug(viewModel, "Palm liveness result, status: ${livenessResult.element}", PalmFlowComponent.PAD)
                }
                4 -> {
                    PalmDebugLog.logDebug(viewModel, "Palm liveness started", PalmFlowComponent.PAD)
                    viewModel.eventSubject.onNext(PalmRestartEvent)
                }
                5 -> PalmDebugLog.logDebug(viewModel, "Palm capturing started", PalmFlowComponent.ORCHESTRATOR)
                6 -> {
                    PalmDebugLog.logDebug(viewModel, "Palm liveness finished", PalmFlowComponent.PAD)
                    // Reports whatever verdict the shared holder last received, not a fresh check.
                    mapped = LivenessStatusEvent(livenessResult.element)
                }
                7 -> {
                    PalmDebugLog.logDebug(viewModel, "Palm capturing finished", PalmFlowComponent.ORCHESTRATOR)
                    mapped = PalmScanEvent
                }
                8 -> {
                    val debugInfo = (msg as PalmCaptureDebugInfoMessage)
                    PalmDebugLog.logDebug(viewModel, "Palm capturing debug info", PalmFlowComponent.ORCHESTRATOR)
                    val images = debugInfo.images
                    // Images without data are skipped, and each kept image is saved under a random
                    // UUID whose name also tags its metrics, linking the two records.
                    images.filter { it.data != null }.forEach { img ->
                        val imageData = ImageData.create(UUID.randomUUID().toString(), ImageHolder.ByteArrayHolder(img.data!!), ImageType.Encoding)
                        PalmDebugTracker.saveImage(imageData)
                        PalmDebugTracker.addImageData(
                                PalmScanImageData(
                                        imageData.name,
                                        img.type,
                                        img.intensity,
                                        img.sharpness,
                                        img.contrast,
                                        img.background_brightness_ratio,
                                        img.angle_x,
                                        img.angle_y,
                                )
                        )
                    }
                    mapped = UiEventNone
                }
                else -> PalmScanViewModel.emitCaregiverHint(viewModel)
            }
        }
        // A null message and message types 1, 3, 4 and 5 leave nothing mapped, so they return
        // UiEventNone.
        return mapped ?: UiEventNone
    }
}
