/*
 * Holds one consent record with its type, value and timestamp, plus optional account-metadata and
 * program links.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue

data class ConsentEntity (
    @Transient
    var id:Long = 0,
    var consentId:String,
    @Transient
    var cpAccountMetadataId: Long?,
    var consentType: ConsentType,
    var consentValue:ConsentValue,
    var timeStamp: String,
    @Transient
    var programId: String?
){
    /**
     * Shows only the non-transient fields, replacing the generated data class text.
     */
    override fun toString(): String {
        return "Consent: {consentId:$consentId" +
                ", consentType: $consentType" +
                ", consentValue: $consentValue" +
                ", timestamp: $timeStamp}"

    }
}
