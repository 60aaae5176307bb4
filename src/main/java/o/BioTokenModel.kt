/*
 * Pairs a token header with the biometric identity data it describes.
 */
package o

import com.sylatix.compass.data.model.BioDataModel

data class BioTokenModel(
    @JvmField val header: TokenHeader,
    @JvmField val identity: BioDataModel
)
