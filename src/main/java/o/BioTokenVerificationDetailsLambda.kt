/*
 * Receives updated consumer device details after a biometric capture, logs two messages,
 * serializes the details to JSON with Gson and hands the string to onResult with a null second
 * argument.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails
import kotlin.jvm.internal.Lambda

/**
 * Serializes the received consumer details to JSON and passes them on as the result.
 */
internal class BioTokenVerificationDetailsLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (UpgradeConsumerDeviceDetails) -> Unit {
    override fun invoke(result: UpgradeConsumerDeviceDetails) {
        Logger.update(
            signed.context,
            "Biometric Captured, Consumer details received with updated bio data model"
        )
        BioTokenVerificationActivity.log(signed.context, "Consumer details")
        val dataObject = Gson()
        // Passing result::class.java serializes by the runtime class, so fields declared in a
        // subclass are included.
        val jsonString = dataObject.toJson(result, result::class.java)
        BioTokenVerificationActivity.onResult(signed, jsonString, null)
    }
}
