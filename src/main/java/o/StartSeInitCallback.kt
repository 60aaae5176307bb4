package o

/**
 * The capture start that the search service calls once access to the SDK is confirmed, under the
 * name the search service and the biometric repository give it: a [ModalityScanCallback]
 * (ScanBiometricStarter) started with the modalities, the subject (vendor) id and its attributes.
 */
typealias StartSeInitCallback = ModalityScanCallback
