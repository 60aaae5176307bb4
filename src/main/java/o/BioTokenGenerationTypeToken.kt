/*
 * Captures BioTokenGenerationRequest as a Gson target type for payload parsing.
 */
package o

import com.google.gson.reflect.TypeToken
import com.sylatix.compass.jwt.BioTokenGenerationRequest

internal class BioTokenGenerationTypeToken : TypeToken<BioTokenGenerationRequest>()
