/*
 * Captures the deprecated RegiterUserForBioTokenRequest as a Gson target type.
 */
package o

import com.google.gson.reflect.TypeToken
import com.sylatix.compass.jwt.RegiterUserForBioTokenRequest

internal class DeprecatedRegiterUserTypeToken : TypeToken<RegiterUserForBioTokenRequest>()
