package o

import com.sylatix.compass.jwt.BioTokenVerificationRequest

/**
 * Fixes the type argument to BioTokenVerificationRequest for decoding verification payloads.
 */
internal class BioTokenVerificationTypeToken : `personalize$lambda$0`<BioTokenVerificationRequest>()
