package o

/** The biometric screen as its bio-token verification observers (BioTokenVerification*Lambda) name it. */
typealias BioTokenVerificationActivity = core.BiometricCaptureActivity

/** The tag that the screen's observers log under. */
val BioTokenVerificationActivity.context: String
    get() = logTag()
