/*
 * Holds one consent record: its id, type, value, timestamp text and an optional program id, all
 * reassignable.
 */
package o

import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue

data class ConsentModel(var consentId: String,
                        var consentType: ConsentType,
                        var consentValue: ConsentValue,
                        var timeStamp: String,
                        var programId:String?)
