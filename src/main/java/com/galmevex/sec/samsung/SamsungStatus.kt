package com.galmevex.sec.samsung

/**
 * What is known of the Samsung eSE's state for this service.
 */
enum class SamsungStatus {
    /** The device cannot take the service (no eligible eSE or SKMS agent). */
    NotEligible,
    /** The supplementary security domain is missing. */
    SSDNotCreated,
    /** The security domain exists but the platform applet is not installed. */
    NotPersonalized,
    /** The platform applet is installed. */
    Personalized,
    /** The platform applet answers: personalization is done. */
    PersoSuccess,
    Unknown
}
