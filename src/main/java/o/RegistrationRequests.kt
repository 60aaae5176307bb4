package o

import com.sylatix.compass.kernel.core.model.RegisterUserForBioTokenRequestV2
import com.sylatix.compass.model.biometric.CaptureBiometricRequest

/**
 * A bio-token registration request as the capture request that the biometric use cases check
 * (validateRequest) and identify with; its encrypt flag and operation mode stay with the request.
 */
fun RegisterUserForBioTokenRequestV2.toCaptureBiometricRequest(): CaptureBiometricRequest =
    CaptureBiometricRequest(reliantAppGuid, programId, biometricConsentId, modality, forcedModalityFlag)
