package o

import com.sylatix.compass.jwt.RegiterUserForBioTokenRequest

/**
 * Fixes the type argument to the deprecated RegiterUserForBioTokenRequest for legacy registration
 * payloads.
 */
internal class DeprecatedRegiterUserTypeToken : `personalize$lambda$0`<RegiterUserForBioTokenRequest>()
