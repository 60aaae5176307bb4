package o

/** One modality's match, as o.BiometricOperations.matchModalities lists them; no file reads its fields. */
class ModalityMatchResult
