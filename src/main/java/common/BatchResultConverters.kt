package common

import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.sva.SVAOperationResult
import com.sylatix.compass.model.sva.SVARecord
import o.ResponseConverter

/** The card's SVA records and application records as the unified batch response carries them ([ResponseConverter]). */
fun List<SVARecord>.fromList() = ResponseConverter.toRecordModels(this)

fun Array<ApplicationRecord>.fromList() = ResponseConverter.toApplicationRecords(this)

/** An SVA operation's result as the unified batch response carries it. */
fun SVAOperationResult.toSVAOperationResult() = ResponseConverter.toOperationResult(this)
