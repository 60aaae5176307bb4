/*
 * Contract for starting a biometric capture from Int-keyed modality pairs, plus an optional
 * subject id and metadata.
 */
package o

import com.sylatix.compass.domain.models.iid.IIDModalityType
import kotlin.Pair

interface ModalityScanCallback {

    fun startCapture(
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        subjectId: String?,
        subjectMetadata: Map<String, String>?
    )
}
