package o

import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest

/**
 * Same target type as RegisterUserTypeToken, used by the registration overload that takes
 * subjectId.
 */
internal class RegisterUserDataTypeToken : `personalize$lambda$0`<RegisterUserForBioTokenRequest>()
