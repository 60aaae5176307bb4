package o

import com.sylatix.compass.model.biometric.VerifyBioTokenResponse
import kotlin.jvm.internal.Lambda

/**
 * Logs the delegate user match result and passes the response on as the result.
 */
internal class BioTokenVerificationMatchLambda(private val signed: BioTokenVerificationActivity) :
    Lambda<Unit>(1), (VerifyBioTokenResponse) -> Unit {
    override fun invoke(result: VerifyBioTokenResponse) {
        Logger.log(signed.context, "Delegate User Match Result: ${result.isMatch}")
        BioTokenVerificationActivity.log(signed.context, "Bio Token verification complete")
        // The response is passed on whether isMatch is true or false, and the error argument is
        // always null.
        BioTokenVerificationActivity.onResult(signed, result, null)
    }
}
