/*
 * Turns a finished face encoding into a scan result. It first ends the debug attempt as passed. It
 * then wraps the encoding in a BiometricTemplate with the TrustStamp vendor and face modality, and
 * pushes it to the session's scanResults as a TemplateHolder.
 */
package com.sylatix.face_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult
import com.sylatix.utils_data.BiometricTemplate
import com.sylatix.utils_data.FaceModality
import com.sylatix.utils_data.TrustStampVendor

internal class FaceEncodingHandler(private val presenter: FaceScanSession) : (DoubleArray) -> Unit {
  override fun invoke(faceEncoding: DoubleArray) {
    FaceScanDebugLogger.endAttempt(AttemptResult.Passed)
    val template = BiometricTemplate(faceEncoding, TrustStampVendor, FaceModality)
    presenter.scanResults.onNext(TemplateHolder(template))
  }
}
