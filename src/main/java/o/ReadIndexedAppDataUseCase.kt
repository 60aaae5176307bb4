package o

import com.sylatix.compass.model.card.CardRequest

/**
 * Reads only the requested application-data slots; the result list is returned as the repository
 * gives it, including slots whose error is non-fatal.
 */
class ReadIndexedAppDataUseCase internal constructor(
    cardRepository: CardRepository,
    programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : BaseReadUseCase<List<AppDataSlot>>(
    cardRepository,
    programConfigRepository,
    dataSourceProvider,
    reportingLogsRepository
) {

    companion object {
        /**
         * Reads the given application-data slots with a default [AccountFilter].
         *
         * @param request card request.
         * @param selectedSlots indices of the slots to read.
         * @return the read slots, or a failure with code 718 when a slot has a fatal error
         *   or no slot was returned.
         */
        @JvmStatic
        suspend fun read(
            useCase: ReadIndexedAppDataUseCase,
            request: CardRequest,
            responseObjectType: Boolean,
            selectedSlots: IntArray
        ): ApiResult<List<AppDataSlot>> =
            useCase.readSlots(request, responseObjectType, selectedSlots, AccountFilter())
    }

    /**
     * Reads the given application-data slots after validating the request.
     *
     * @param request card request.
     * @param selectedSlots indices of the slots to read.
     * @param accounts account filter passed to the validation.
     * @return the read slots, or a failure with code 718 when a slot has a fatal error
     *   or no slot was returned.
     */
    suspend fun readSlots(
        request: CardRequest,
        responseObjectType: Boolean,
        selectedSlots: IntArray,
        accounts: AccountFilter
    ): ApiResult<List<AppDataSlot>> {
        Logger.log("ReadApplicationDataUseCase", "Request: ${request}")
        log("ReadApplicationDataUseCase", "Execution started")

        log("ReadApplicationDataUseCase", "validation started")
        val validationResult = validate(request, responseObjectType, accounts)
        log("ReadApplicationDataUseCase", "validation completed")

        // Any non-zero code stops the read before the card is touched; the validation result is
        // reported and returned as the failure.
        if (validationResult.errorCode != 0) {
            report(request, validationResult, responseObjectType)
            return validationResult.asFailure()
        }

        // Each requested index goes out as an empty slot with bytes and result null, in the
        // caller's order with duplicates kept.
        val actionResult = cardRepository.readDataByIndex(
            tagFor(request, responseObjectType), selectedSlots.toSlots()
        )

        return when (actionResult) {
            is ApiResult.Success -> actionResult.value.toResult(request, responseObjectType)
            is ApiResult.Failure -> {
                logFailure(actionResult, "ReadApplicationDataUseCase")
                report(
                    request,
                    ValidationResult(actionResult.apiError.code, actionResult.apiError.message),
                    responseObjectType
                )
                // A repository failure is reported and then passed through unchanged, so its own
                // code is returned, not 718.
                actionResult
            }
        }
    }

    /**
     * One fatal slot fails the whole request with 718, even if every other slot was read; a slot
     * with a null result or a non-fatal error passes.
     */
    private fun List<AppDataSlot>.toResult(
        request: CardRequest,
        isEmv: Boolean
    ): ApiResult<List<AppDataSlot>> {
        if (isNotEmpty()) {
            // A null result or null apiError counts as non-fatal here.
            if (any {
                    val error = it.result
                    error?.apiError?.isFatal() == true
                }) {
                Logger.warn(
                    "ReadApplicationDataUseCase", "Could not read data for the given indices."
                )
                val validationResult = ValidationResult(
                    718,
                    "Could not read data for the given indices."
                )

                report(request, validationResult, isEmv)

                return validationResult.asFailure()
            }

            log("ReadApplicationDataUseCase", " Reading App Data Application Data is processed for each index")
            report(request, null, isEmv)
            Logger.log("ReadApplicationDataUseCase", "Reading App Data Application Data is successful")

            return ApiResult.Success(this)
        } else {

            // An empty list from the repository, for example when selectedSlots was empty, ends in
            // 718 "Could not read any data."
            log("ReadApplicationDataUseCase", "Reading App Data Error while processing app data")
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
 * No range or duplicate check is made; [3, 3] yields two slots with index 3.
 */
private fun IntArray.toSlots(): List<AppDataSlot> {
    val slots = mutableListOf<AppDataSlot>()

    for (slot in this) {
        val appDataSlot = AppDataSlot(
            index = slot,
            bytes = null,
            result = null
        )
        slots.add(appDataSlot)
    }

    return slots
}
