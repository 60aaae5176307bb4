package o

import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest

/**
 * Fixes the type argument to RegisterUserForBioTokenRequest, used when useNewDataClass is true.
 */
internal class RegisterUserTypeToken : `personalize$lambda$0`<RegisterUserForBioTokenRequest>()
