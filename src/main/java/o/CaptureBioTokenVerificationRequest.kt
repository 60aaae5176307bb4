package o

import com.sylatix.compass.model.biometrictoken.VerificationBaseRequest

/** A bio-token verification request and the decoder of its token, as BiometricCaptureActivity pairs them. */
class CaptureBioTokenVerificationRequest(val request: VerificationBaseRequest, val decoder: PendingResult)
