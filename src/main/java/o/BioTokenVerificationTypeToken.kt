/*
 * Captures BioTokenVerificationRequest as a Gson target type for payload parsing.
 */
package o

import com.google.gson.reflect.TypeToken
import com.sylatix.compass.jwt.BioTokenVerificationRequest

internal class BioTokenVerificationTypeToken : TypeToken<BioTokenVerificationRequest>()
