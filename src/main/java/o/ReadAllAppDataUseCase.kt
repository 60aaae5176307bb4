/*
 * Validates a card request, then asks the card repository to read 50 application-data slots and
 * joins the bytes of the usable ones into one array. The companion read supplies a default
 * AccountFilter and delegates to readAll. A validation failure is returned before the repository
 * is called. On a repository success, concatenate filters the slots and reports the overall
 * outcome once. A repository failure is logged, reported and returned unchanged.
 */
package o

import com.sylatix.compass.model.card.CardRequest

class ReadAllAppDataUseCase internal constructor(
    cardRepository: CardRepository,
    programConfigRepository: ProgramConfigRepository,

    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : BaseReadUseCase<ByteArray>(
    cardRepository,
    programConfigRepository,

    dataSourceProvider,
    reportingLogsRepository
) {

    companion object {
        /**
         * Reads all 50 application-data slots and concatenates the successful payloads,
         * using a default [AccountFilter].
         *
         * @param request card request.
         * @return concatenated bytes of the slots that were read, or a failure with code 718
         *   when no slot was read.
         */
        @JvmStatic
        suspend fun read(
            useCase: ReadAllAppDataUseCase,
            request: CardRequest,
            responseObjectType: Boolean
        ): ApiResult<ByteArray> = useCase.readAll(request, responseObjectType, AccountFilter())
    }

    /**
     * Reads all application-data slots after validating the request.
     *
     * @param request card request.
     * @param accounts account filter passed to the validation.
     * @return concatenated bytes of the slots that were read, or a failure with code 718
     *   when no slot was read.
     */
    suspend fun readAll(
        request: CardRequest,
        responseObjectType: Boolean,
        accounts: AccountFilter
    ): ApiResult<ByteArray> {
        Logger.log("ReadApplicationDataUseCase", "Request: ${request}")
        log("ReadApplicationDataUseCase", "Execution started")

        log("ReadApplicationDataUseCase", "validation started")
        val validationResult = validate(request, responseObjectType, accounts)
        log("ReadApplicationDataUseCase", "validation completed")

        // Any non-zero errorCode counts as a failure, and returning here means no card read is
        // attempted.
        if (validationResult.errorCode != 0) {
            report(request, validationResult, responseObjectType)
            return validationResult.asFailure()
        }

        // The placeholders carry indices 0 to 49, the same range that concatenate later reads back
        // by position.
        val slots = createSlots()
        val actionResult = cardRepository.readDataByIndex(
            tagFor(request, responseObjectType), slots
        )

        return when (actionResult) {
            is ApiResult.Success -> actionResult.value.concatenate(request, responseObjectType)
            is ApiResult.Failure -> {
                logFailure(actionResult, "ReadApplicationDataUseCase")
                report(
                    request,
                    ValidationResult(actionResult.apiError.code, actionResult.apiError.message),
                    responseObjectType
                )
                // The repository's own failure is returned as is, so callers see its code rather
                // than 718.
                actionResult
            }
        }
    }

    private fun List<AppDataSlot>.concatenate(
        request: CardRequest,
        isEmv: Boolean
    ): ApiResult<ByteArray> {
        val accountData = mutableListOf<ByteArray>()

        // A non-empty list must hold at least 50 slots, since get(i) runs up to index 49. An empty
        // list skips straight to the 718 failure below.
        if (isNotEmpty()) {
            for (i in 0 until 50) {
                val data = get(i).bytes
                val errorResult = get(i).result
                val error = errorResult?.apiError
                // A slot is kept when it has bytes and its error is absent or not fatal. For
                // example, bytes with a non-fatal error are kept, and no bytes with no result or
                // no apiError is reported below with 718 and its index. Any other slot, such as
                // one with a fatal error, is dropped without a per-slot report.
                if (error?.isFatal() != true && data != null) {
                    accountData.add(data)
                } else if (errorResult == null || errorResult.apiError == null) {
                    // A slot without data and without an error is reported on its own
                    val errorMessage =
                        "Could not read application data for index: $i."
                    val validationResult = ValidationResult(
                        718, errorMessage
                    )

                    report(request, validationResult, isEmv)

                    logFailure(validationResult.asFailure(), "ReadApplicationDataUseCase")
                }
            }
        }

        if (accountData.isNotEmpty()) {
            log("ReadApplicationDataUseCase", " Reading App Data Application Data is processed for each index")
            // A null validation result reports success, and this happens once even when some slots
            // were dropped or reported above.
            report(request, null, isEmv)

            Logger.log(
                "ReadApplicationDataUseCase", "Reading App Data Application Data is successful"
            )

            return ApiResult.Success(accountData.concatByteArrays())
        } else {

            log("ReadApplicationDataUseCase", "Reading App Data Error while processing app data")
            // Reached both when the repository returned an empty list and when every slot was
            // dropped.
            val validationResult = ValidationResult(
                718, "Could not read any data."
            )

            report(request, validationResult, isEmv)

            return validationResult.asFailure().also {
                logFailure(it, "ReadApplicationDataUseCase")
            }
        }
    }
}

/**
 * Builds fresh placeholders on each call, with no bytes and no result set.
 */
private fun createSlots(): List<AppDataSlot> {
    val slots = mutableListOf<AppDataSlot>()
    for (i in 0 until 50) {
        val appDataSlot = AppDataSlot(
            index = i,
            bytes = null,
            result = null
        )
        slots.add(appDataSlot)
    }
    return slots
}
