/*
 * Converts the app's BioDataModel into the SDK's BioData, and an SDK palm hash back into PalmData.
 * Absent modalities stay null and the guid is copied unchanged.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.FaceModality
import com.sylatix.utils_data.HandSide
import com.sylatix.utils_data.PalmModality
import com.sylatix.utils_data.Vendor
import com.sylatix.utils_data.hash.FaceHash
import com.sylatix.utils_data.hash.PalmHash

/** Converts between the app's bio data model and the SDK's BioData (BiometricSearchService names it Utils). */
object BioDataUtils {
    /**
     * A present palm must carry both its hash and its vendor, or the !! assertions throw
     * NullPointerException.
     */
    fun toBioData(model: BioDataModel): BioData = BioData(
        face = model.faceModel?.let { FaceHash(it.hash, Vendor(it.vendor), FaceModality) },
        leftPalm = model.leftPalm?.let { PalmHash(it.hash!!, Vendor(it.vendor!!), PalmModality(HandSide.Left)) },
        rightPalm = model.rightPalm?.let { PalmHash(it.hash!!, Vendor(it.vendor!!), PalmModality(HandSide.Right)) },
        guid = model.guid
    )

    /**
     * The flag is whether the modality equals a right-hand PalmModality. The vendor is passed by
     * its name.
     */
    fun toPalmData(palm: PalmHash): PalmData =
        PalmData(palm.hash, palm.modality == PalmModality(HandSide.Right), palm.vendor.name)
}
