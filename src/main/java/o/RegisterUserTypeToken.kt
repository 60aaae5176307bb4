/*
 * Captures RegisterUserForBioTokenRequest as a Gson target type for registration payloads.
 */
package o

import com.google.gson.reflect.TypeToken
import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest

internal class RegisterUserTypeToken : TypeToken<RegisterUserForBioTokenRequest>()
