package o

import com.sylatix.compass.model.biometric.BiometricMatchResult

/**
 * The search service's modality matches as the match results that a verification token and the
 * reliant app carry (same modality, distance and normalized score, in the same order).
 */
fun List<ModalityMatch>.onVerifyMatch(): List<BiometricMatchResult> =
    map { BiometricMatchResult(it.modality, it.distance, it.normalizedScore) }
