package o

import com.sylatix.compass.jwt.BioTokenGenerationRequest

/**
 * Fixes the type argument to BioTokenGenerationRequest for decoding generation payloads.
 */
internal class BioTokenGenerationTypeToken : `personalize$lambda$0`<BioTokenGenerationRequest>()
