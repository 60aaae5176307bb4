package app

import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.card.CardRequest
import o.formatCardId
import o.protectId
import o.toCardRequest

/* The names a legacy batch (BatchCardOperationUseCase) gives to the card use cases' parts. */

typealias CardRepository = o.CardRepository

typealias UserProfileRepository = o.UserProfileRepository

typealias DataServiceProvider = o.DataSourceProvider

typealias BaseCardOperationUseCase = o.BaseCardOperationUseCase

/** The card's profile a legacy batch reads once and runs all its operations on. */
typealias CardDetails = o.CardProfile

typealias ValidationError = o.ValidationResult

typealias ValidationChain = o.OptionalPendingResultImpl

/** The batch's operations in priority order (1300). */
typealias OperationPriorityValidator = o.OperationSequenceValidator

typealias OperationsCountValidator = o.OperationsCountValidator

typealias KpiOperationModel = o.KpiReportOperationModel

/** The KPI record of one batch operation (its name, status and, when it failed, its error). */
fun KpiOperationModel(name: String, status: String?, errorId: String? = null, errorLabel: String? = null) =
    o.KpiOperationModel(name, status, errorId, errorLabel)

/** A batch operation's result: code 0 is a success. */
val com.sylatix.compass.model.batch.response.OperationResult.isSuccess: Boolean
    get() = isSuccess()

/** The card's consumer device id, and its CP account id protected, for the KPI record. */
val CardDetails.allowedSha: String?
    get() = cardId

val CardDetails.allowedType: String?
    get() = profileId?.protectId()

/** The batch request as the card checks take it, its KPI values and its errors as the log shows them. */
object RequestMapper {
    fun toCardRequest(request: BatchOperationRequest): CardRequest = request.toCardRequest()

    fun toLogMessage(error: o.AppError): String = o.CommonUtils.toLogMessage(error)

    fun encodeValue(consumerDeviceId: String): String = consumerDeviceId.formatCardId()
}
