/*
 * Starts the capture through BioTokenVerificationActivity.start with the received index and
 * modality pairs plus the activity's capture options and callback; an empty list does nothing.
 */
package o

import com.sylatix.compass.domain.models.iid.IIDModalityType
import kotlin.jvm.internal.Lambda

/**
 * Starts with the received modality list when it is not empty.
 */
internal class BioTokenVerificationListLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (ArrayList<Pair<Int, IIDModalityType>>) -> Unit {
    override fun invoke(result: ArrayList<Pair<Int, IIDModalityType>>) {
        when {
            result.isEmpty().not() -> {
                // The list is passed as is, so its order and any duplicate entries reach start
                // unchanged.
                BioTokenVerificationActivity.start(
                    signed,
                    6000,
                    result,
                    BioTokenVerificationActivity.captureOptions(signed),
                    BioTokenVerificationActivity.captureCallback(signed)
                )
            }
        }
    }
}
