package common

import app.IIDAdvanceModality
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.BioDataModelMapper

/** A consumer device's CP user profile (o.ConsumerDeviceProfile, as app.CpUserProfileParser reads it from the QR). */
typealias CpUserProfile = o.ConsumerDeviceProfile

val CpUserProfile.authMethodModel: AuthMethodModel
    get() = authMethods

val CpUserProfile.bioData: List<Pair<IIDAdvanceModality, ByteArray>>
    get() = bioDataModel

/** The templates by modality. */
fun List<Pair<IIDAdvanceModality, ByteArray>>.unwrap(): Map<IIDAdvanceModalityType, ByteArray> = BioDataModelMapper.toModalityMap(this)

/** The templates as the user's [guid]'s bio data. */
fun Map<IIDAdvanceModalityType, ByteArray>.map(guid: String?): BioDataModel = BioDataModelMapper.toBioDataModel(this, guid)
