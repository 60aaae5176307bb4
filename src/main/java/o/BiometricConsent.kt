package o

import com.sylatix.compass.data.datasource.local.entity.ConsentEntity

/** A stored consent in the form a packet's metadata sends it. */
typealias BiometricConsent = ConsentModel

fun ConsentEntity.toConsent(): BiometricConsent = ConsentModel(consentId, consentType, consentValue, timeStamp, programId)
