package o

/*
 * The checks of a biometric request, under the names the biometric screen and its use cases give
 * them: the same checks the kernel's other requests run.
 */

/** The program id must be present (200). */
typealias LifecycleCallback = ProgramIdRule

/** The biometric consent id must be present (403). */
internal typealias ConsentIdStep = BiometricConsentIdValidator

/** The bio token must be present (200). */
internal typealias BioTokenRule = BioTokenValidator

/** The program's configuration must be stored (300). */
typealias ProgramConfigurationRule = app.ProgramConfigurationValidator
typealias ProgramConfigurationStep = app.ProgramConfigurationValidator

/** The program must support bio tokens (1001). */
internal typealias RegistrationStep = BioTokenCapabilityValidator
internal typealias ProgramAvailableRule = BioTokenCapabilityValidator
typealias ProgramConfigurationCheckStep = app.ProgramConfigurationValidator

/** The relationship id (rID) must be present (200). */
typealias RidRule = common.ReliantAppGuidValidator.RelationshipIdValidator
