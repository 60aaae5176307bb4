package o

import com.sylatix.compass.model.biometric.BioTokenVerificationResponse
import kotlin.jvm.internal.Lambda

/**
 * Logs the bio token verification result and passes it on as the result.
 */
internal class BioTokenVerificationTokenLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (BioTokenVerificationResponse) -> Unit {
    override fun invoke(result: BioTokenVerificationResponse) {
        // The whole response is logged through its toString, not only the match flag.
        Logger.update(signed.context, "Match Result: $result")
        BioTokenVerificationActivity.log(signed.context, "bio token verification complete")
        // The error argument is always null here.
        BioTokenVerificationActivity.onResult(signed, result, null)
    }
}
