/*
 * Routes a received JWT string by the activity's readCount: values 2 and 3 pass it to verify with
 * a Command value, while any other value hands the raw string to onResult.
 */
package o

import com.sylatix.compass.kernel.core.util.Command
import kotlin.jvm.internal.Lambda

/**
 * Handles the returned JWT according to the verification mode.
 */
internal class BioTokenVerificationJwtLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (String) -> Unit {
    override fun invoke(result: String) {
        Logger.update(signed.context, "Returned JWT")
        BioTokenVerificationActivity.log(signed.context, "jwt received")
        when (signed.readCount) {
            2 -> BioTokenVerificationActivity.verify(
                signed,
                result,
                Command.UserIdentification.value
            )

            // Only this value uses VerifyCardUser; 2 uses UserIdentification.
            3 -> BioTokenVerificationActivity.verify(signed, result, Command.VerifyCardUser.value)
            else -> BioTokenVerificationActivity.onResult(signed, result, null)
        }
    }
}
