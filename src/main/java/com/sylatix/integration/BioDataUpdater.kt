/*
 * Takes a byte token and stores it in the slot of holder.bioData that matches the template's
 * modality, building a BiometricModel from the token plus the template's vendor and modality. The
 * debug SDK records the token only after the update succeeds.
 */
package com.sylatix.integration

import com.sylatix.debug_sdk.client.DebugSDK
import com.sylatix.utils_data.BiometricModel
import com.sylatix.utils_data.BiometricTemplate
import com.sylatix.utils_data.FaceModality
import com.sylatix.utils_data.HandSide
import com.sylatix.utils_data.PalmModality
import com.sylatix.utils_data.hash.FaceHash
import com.sylatix.utils_data.hash.PalmHash
import o.DeviceProperties

@Suppress("FunctionName")
class BioDataUpdater(
    val template: BiometricTemplate,
    val holder: IntegrationViewModel
) : DeviceProperties<ByteArray> {

    override fun accept(token: ByteArray) {
        val model = BiometricModel(
            hash = token,
            vendor = template.vendor,
            modality = template.modality
        )

        // Any FaceModality instance selects the face slot, while palms match by equality, so only
        // PalmModality(HandSide.Left) or PalmModality(HandSide.Right) is accepted; any other
        // modality throws IllegalStateException, and the debug SDK never sees the token.
        holder.bioData = when (model.modality) {
            is FaceModality -> holder.bioData.copy(face = FaceHash(model))
            PalmModality(HandSide.Left) -> holder.bioData.copy(leftPalm = PalmHash(model))
            PalmModality(HandSide.Right) -> holder.bioData.copy(rightPalm = PalmHash(model))
            else -> error("Unknown modality detected while trying to update bio data")
        }

        val modality = model.modality
        // Nothing is recorded when DebugSDK.instance or its dataManager is null.
        DebugSDK.instance?.dataManager?.addIT2Token(modality.getNameWithSubtype(), token)
    }

}
