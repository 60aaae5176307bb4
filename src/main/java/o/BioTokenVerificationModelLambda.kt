/*
 * Stores the received bio data model on the activity with update, then calls proceed, so proceed
 * runs only after the model has been handed over.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import kotlin.jvm.internal.Lambda

/**
 * Stores the received bio data model and proceeds.
 */
internal class BioTokenVerificationModelLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (BioDataModel) -> Unit {
    override fun invoke(result: BioDataModel) {
        BioTokenVerificationActivity.update(signed, result)
        BioTokenVerificationActivity.proceed(signed)
    }
}
