package o

import com.sylatix.compass.data.model.CPCardData
import com.sylatix.compass.data.model.ModalityNameHash

/**
 * One account of a sync packet as it is uploaded to the cloud (PersonalizedSdRequest.cpAccounts):
 * the stored account (CPAccountMetadataBioData) with its hashes, cards and QR codes in their request form.
 */
class ProdConfig(
    var accountIdentifier: String,
    var privateGuid: String?,
    var bioTokenVaultId: String?,
    var auth: AuthMethods,
    var biometricData: List<ModalityNameHash>,
    var cpCardDetails: List<CPCardData>,
    var cpQrDetails: List<QrConsumerIds>,
) {
    /** The account's programs with their consents, rId and role. */
    var metadata: List<MetadataConsentsRIDPIIDataRequest>? = null
}
