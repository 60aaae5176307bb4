/*
 * Builds string ids for whichever face and palm templates a bio-data model carries, each prefixed
 * with its kind.
 */
package o

import com.sylatix.compass.data.model.BioDataModel

internal object BiometricIds {
    fun collectIds(
        bioDataModel: BioDataModel?
    ): List<String> {
        // Ids come in the order face, left palm, right palm. A null model or absent parts give a
        // shorter or empty list.
        val ids = mutableListOf<String>()
        bioDataModel?.faceModel
            ?.let { ids.add("face_" + it.id.toString()) }
        bioDataModel?.leftPalm
            ?.let { ids.add("palm_1_" + it.id.toString()) }
        bioDataModel?.rightPalm
            ?.let { ids.add("palm_0_" + it.id.toString()) }
        return ids
    }
}
