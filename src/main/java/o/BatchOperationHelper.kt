/*
 * Runs a batch of card operations in two request flavours: the Operations model and the
 * OperationsV1 model. Each produces one result per requested operation, in request order. Each
 * entry point builds an executor and reads the card profile first. If that read fails, it reports
 * and returns the failure without running any operation. Otherwise it loops over the operations
 * and dispatches each by subtype to a service taken from BatchContext or built on the spot, then
 * wraps the service Result into a batch result. An AccountSelection built from the profile is
 * passed to every operation and is replaced only after an UpdateCardProfile refresh succeeds. Once
 * a stop condition holds, later operations are recorded as SKIPPED.
 */
package o

import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.batch.Operations
import com.sylatix.compass.model.batch.response.BatchBaseResponse
import com.sylatix.compass.model.batch.response.BatchOperationResponse
import com.sylatix.compass.model.batch.response.BatchOperationResult
import com.sylatix.compass.model.batch.response.EmptyOperationResult
import com.sylatix.compass.model.batch.response.ExecutionStatus
import com.sylatix.compass.model.batch.response.OperationResult
import com.sylatix.compass.model.batch.response.toBatchBaseResponse
import com.sylatix.compass.model.batch.response.toReadApplicationBlobResponse
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.batchV1.OperationsV1
import com.sylatix.compass.model.batchV1.response.BatchOperationResponseV1
import com.sylatix.compass.model.batchV1.response.BatchOperationResultV1
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest
import com.sylatix.compass.model.sva.SVAOperation

/**
 * Has no fields. The account selection and the continue flag live in locals of each run, so every
 * batch starts from the card profile it reads itself.
 */
class BatchOperationHelper {
    /**
     * The returned Result is Failure only when the card profile read fails. Once the profile is
     * read, the batch-level Result is always Success, and per-operation failures are carried
     * inside the result list instead.
     */
    suspend fun executeBatch(ctx: BatchContext, batchRequest: BatchOperationRequest): Result<BatchOperationResponse> {
        val executor = BatchExecutor(
            ctx.fragment,
            ctx.callbacks(),
            ctx.accountSource.appId,
            ctx.accountSource.reliantAppGuid,
            ctx.showCachedCredentials
        )
        // The Failure branch returns early, so a failed profile read runs no operation and
        // produces no result list; report is called with false in that case.
        val cardProfile = when (val cardProfileResult = executor.readCardProfile(batchRequest)) {
            is Result.Success -> cardProfileResult.result
            is Result.Failure -> {
                executor.report(cardProfileResult, batchRequest, false)
                return cardProfileResult
            }
        }
        // The profile is logged before the cast below, so the log shows whatever readCardProfile
        // returned.
        Logger.debug("BatchOperationHelper", "cardProfile in batch mode :: $cardProfile")
        // The profile value is cast to CardProfile here; it becomes the starting AccountSelection
        // for every operation in runBatch.
        val result = runBatch(ctx, batchRequest, cardProfile as CardProfile, executor)
        // report runs after the response is built and receives that same Success object with true.
        // The same object is then returned to the caller, so report sees exactly what the caller
        // gets.
        return Result.Success(BatchOperationResponse(result)).also {
            executor.report(it, batchRequest, true)
        }
    }

    /**
     * Same flow as executeBatch, but first it logs every operation's class and program GUID. It
     * uses BatchExecutorV1 and runBatchV1, which lets each operation carry its own program GUID.
     */
    suspend fun executeBatchV1(ctx: BatchContext, batchRequest: BatchOperationRequestV1): Result<BatchOperationResponseV1> {
        Logger.info(
            "BatchOperationHelper",
            "Request ${batchRequest.operations.map { "Operation ${it.javaClass.name} Program Guid ${it.programGuid}" }}"
        )
        val executor = BatchExecutorV1(
            ctx.fragment,
            ctx.callbacks(),
            ctx.accountSource.appId,
            ctx.accountSource.reliantAppGuid,
            ctx.showCachedCredentials
        )
        val cardProfile = when (val cardProfileResult = executor.readCardProfile(batchRequest)) {
            is Result.Success -> cardProfileResult.result
            is Result.Failure -> {
                // The failure is rebuilt from its error so its type matches this method's return
                // type instead of the profile read's. The new object is both reported and
                // returned.
                val failure = Result.Failure(cardProfileResult.error)
                executor.report(failure, batchRequest, false)
                return failure
            }
        }
        Logger.debug("BatchOperationHelper", "cardProfile in batch mode :: $cardProfile")
        val result = runBatchV1(ctx, batchRequest, cardProfile as CardProfile, executor)
        return Result.Success(BatchOperationResponseV1(result)).also {
            executor.report(it, batchRequest, true)
        }
    }

    /**
     * Executes operations strictly in request order. An operation only stops the batch if it was
     * marked EXECUTED, its result is not a success, and shouldContinueOnError is false. Example:
     * operations [A, B, C], A executed and failed, shouldContinueOnError false: the list becomes
     * [A's result, B SKIPPED, C SKIPPED]. With shouldContinueOnError true, all three run.
     */
    private suspend fun runBatch(ctx: BatchContext, batchRequest: BatchOperationRequest, cardProfile: CardProfile, toReport : BatchExecutor): List<BatchOperationResult> {
        var accountSelection = AccountSelection(CardOperationMode.BATCH, cardProfile)
        val list = mutableListOf<BatchOperationResult>()
        var shouldContinue = true
        // The flag is checked per operation rather than breaking out of the loop. This keeps one
        // entry per requested operation, so results line up by index with the request.
        for (operation in batchRequest.operations) {
            if (shouldContinue) {
                // The card request is rebuilt from the batch request for each operation. The
                // per-operation copies made later (rid, passcode, action) start from this fresh
                // value.
                val cardRequest = batchRequest.toCardRequest()
                executeOperation(ctx, cardRequest, operation, accountSelection).apply {
                    list.add(this)
                    // a failed operation skips the remaining ones unless the request allows errors
                    if ((executionStatus == ExecutionStatus.EXECUTED && !result.isSuccess)
                        && !batchRequest.shouldContinueOnError
                    ) {
                        shouldContinue = false
                    }
                }
                // Runs after every executed operation, failed or not. The executor is passed in
                // the first slot, which makes a refreshed selection use CardOperationMode.BATCH.
                // For anything but UpdateCardProfile, the current selection comes back unchanged.
                accountSelection = updateAccountSelection(operation, toReport, accountSelection, null)
            } else {
                // Skipped operations get an EmptyOperationResult and SKIPPED without touching any
                // service or the account selection.
                list.add(BatchOperationResult(operation, EmptyOperationResult(), ExecutionStatus.SKIPPED))
            }
        }
        return list
    }
    /**
     * Mirrors runBatch with two differences. Each operation's card request carries that
     * operation's programGuid. The stop decision goes through shouldContinue, which adds
     * VerifyPasscode rules on top of the shouldContinueOnError rule.
     */
    private suspend fun runBatchV1(ctx: BatchContext, batchRequest: BatchOperationRequestV1, cardProfile: CardProfile, toReport: BatchExecutorV1): List<BatchOperationResultV1> {
        var accountSelection = AccountSelection(CardOperationMode.BATCH_V1, cardProfile)
        val list = mutableListOf<BatchOperationResultV1>()
        var shouldContinue = true
        for (operation in batchRequest.operations) {
            if (shouldContinue) {
                // The request is built per operation because programGuid differs between
                // operations; a single shared request could not serve them all.
                val cardRequest = batchRequest.toCardRequest(operation.programGuid)
                executeOperationV1(ctx, cardRequest, operation, accountSelection).apply {
                    list.add(this)
                    // decide whether the remaining operations are executed or skipped
                    shouldContinue = shouldContinue(operation, this, batchRequest)
                }
                // The V1 executor goes in the serviceInfo slot with null as executor, so any
                // refresh goes through BatchExecutorV1 and the mode stays BATCH_V1.
                accountSelection = updateAccountSelection(operation, null, accountSelection, toReport)
            } else {
                list.add(BatchOperationResultV1(operation, EmptyOperationResult(), ExecutionStatus.SKIPPED))
            }
        }
        return list
    }

    // After a card profile update the profile is read again so later operations use the new one.
    private suspend fun updateAccountSelection(operation: Any, executor: BatchExecutor?, accountSelection: AccountSelection, serviceInfo: BatchExecutorV1?): AccountSelection {
        // mode starts as BATCH_V1 and switches to BATCH only when the refresh goes through the
        // non-V1 executor. The guard below returns early for every operation that is not an
        // UpdateCardProfile of either model, so no refresh happens for them.
        var mode = CardOperationMode.BATCH_V1
        if (operation !is Operations.UpdateCardProfile && operation !is OperationsV1.UpdateCardProfile) {
            return accountSelection
        }
        // Exactly one executor is expected to be non-null. If executor is null, serviceInfo is
        // used through a safe call; if both are null, cardProfile is null and the old selection is
        // kept.
        val cardProfile = if (executor == null) {
            serviceInfo?.refreshCardProfile()
        } else {
            executor.refreshCardProfile().also {
                mode = CardOperationMode.BATCH
            }
        }
        // The refresh returns a pair: first carries a statusCode and second the new profile. Only
        // statusCode 0 adopts the new profile. Example: a refresh with statusCode 5 leaves later
        // operations on the previous selection, even though the update operation itself may have
        // succeeded.
        if (cardProfile != null && cardProfile.first.statusCode == 0) {
            return AccountSelection(mode, cardProfile.second)
        }
        return accountSelection
    }

    /**
     * For non-VerifyPasscode operations, the verification flag stays true and only the generic
     * rule at the end decides. For VerifyPasscode with shouldContinueOnVerificationFail false: a
     * failed call stops; a successful call whose response status is false also stops; a successful
     * call with status true continues. With the flag true, the batch continues on success, or on
     * failure only when shouldContinueOnError is set.
     */
    private fun shouldContinue(operation: OperationsV1, result: BatchOperationResultV1, batchRequest: BatchOperationRequestV1):Boolean {
        var shouldContinueOnVerificationFailure = true
        if (operation is OperationsV1.VerifyPasscode) {
            // The outer branch is entered when the operation tolerates verification failure or the
            // call succeeded. Otherwise the else below stops the batch.
            if (operation.shouldContinueOnVerificationFail || result.result.isSuccess) {
                // The success value is read as a VerifyPasscodeResponse here. This is only reached
                // when the flag is false, which by the outer test means the call succeeded and a
                // response exists.
                if (!operation.shouldContinueOnVerificationFail && !(result.result.result as VerifyPasscodeResponse).status) {
                    shouldContinueOnVerificationFailure = false
                } else {
                    // With the flag true this yields isSuccess or shouldContinueOnError, so a
                    // failed verification still stops the batch unless errors are allowed. With
                    // the flag false, isSuccess is already true here, so the result is true.
                    shouldContinueOnVerificationFailure = result.result.isSuccess || batchRequest.shouldContinueOnError
                }
            } else {
                shouldContinueOnVerificationFailure = false
            }
        }
        // The generic rule overrides the verification outcome. Any EXECUTED failure stops the
        // batch when shouldContinueOnError is false, whatever the passcode flags say.
        return if (result.executionStatus == ExecutionStatus.EXECUTED && !result.result.isSuccess && !batchRequest.shouldContinueOnError) {
            false
        } else {
            shouldContinueOnVerificationFailure
        }
    }

    /**
     * Dispatches one Operations value by subtype and always returns a result rather than throwing
     * on a service Failure. Basic registration marks both outcomes EXECUTED. Write passcode marks
     * only success EXECUTED. The data-block, data-record and profile writes rely on
     * toBatchResult's defaults. Every subtype not listed falls through to executeSva.
     */
    private suspend fun executeOperation(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        return when (operation) {
            is Operations.BasicRegistrationDifferentProgram -> {
                ctx.basicRegistrationService().execute(request, accountSelection).let {
                    when (it) {
                        is Result.Success -> BatchOperationResult(operation, OperationResult(it.result), ExecutionStatus.EXECUTED)
                        is Result.Failure -> BatchOperationResult(
                            operation,
                            OperationResult(null, it.error.code(), it.error.message().orEmpty()),
                            ExecutionStatus.EXECUTED
                        )
                    }
                }
            }
            is Operations.WritePasscode -> {
                val passcodeService = ctx.passcodeService()
                // Only this copy carries the operation's rid and passcode; the request passed in
                // stays as built by the loop.
                val reqCopy = request.copy(
                    rid = operation.rid,
                    passcode = operation.passcode
                )
                passcodeService.execute(reqCopy, accountSelection).let {
                    // On success the service's own value is discarded and a fixed
                    // BatchBaseResponse("Success") is returned. The failure branch sets no status,
                    // unlike the success branch.
                    when (it) {
                        is Result.Success -> BatchOperationResult(
                            operation,
                            OperationResult(BatchBaseResponse("Success")),
                            ExecutionStatus.EXECUTED
                        )
                        is Result.Failure -> BatchOperationResult(operation, OperationResult(null, it.error.code(), it.error.message().orEmpty()))
                    }
                }
            }
            is Operations.WriteAppDataBlock -> {
                // isShared is passed both to write and inside the ApplicationDataBlock. The
                // success mapper treats the returned value as a BaseResponse before converting it.
                ctx.appDataService().write(request, operation.isShared, ApplicationDataBlock(operation.dataBlob, operation.isShared), accountSelection)
                    .toBatchResult(operation) { (it as BaseResponse).toBatchBaseResponse() }
            }
            is Operations.WriteAppDataRecord -> {
                ctx.appDataRecordApi().write(request, operation.isShared, operation.appDataRecord, accountSelection)
                    .toBatchResult(operation) { (it as BaseResponse).toBatchBaseResponse() }
            }
            is Operations.UpdateCardProfile -> {
                // Only rid is overridden, and the mapper's value is stored without conversion. The
                // profile refresh that follows happens in runBatch via updateAccountSelection, not
                // here.
                ctx.cardProfileMapper().execute(request.copy(rid = operation.rid), accountSelection)
                    .toBatchResult(operation)
            }
            else -> {
                executeSva(ctx, request, operation, accountSelection)
            }
        }
    }


    /**
     * V1 dispatch. Compared with executeOperation, it adds VerifyPasscode, WriteProgramSpace and
     * the program-space read handled in readOrLegacyV1. Application data blobs and records are
     * always written with the shared flag false. Other subtypes go to executeSvaV1.
     */
    private suspend fun executeOperationV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        return when (operation) {
            is OperationsV1.BasicRegistrationDifferentProgram -> {
                ctx.basicRegistrationService().execute(request, accountSelection).let {
                    when (it) {
                        is Result.Success -> BatchOperationResultV1(operation, OperationResult(it.result), ExecutionStatus.EXECUTED)
                        is Result.Failure -> BatchOperationResultV1(
                            operation,
                            OperationResult(null, it.error.code(), it.error.message().orEmpty()),
                            ExecutionStatus.EXECUTED
                        )
                    }
                }
            }
            is OperationsV1.WritePasscode -> {
                val passcodeService = ctx.passcodeService()
                val reqCopy = request.copy(
                    rid = operation.rid,
                    passcode = operation.passcode
                )
                // Same passcode flow as the non-V1 branch: a fixed "Success" response on success,
                // and a failure result with no explicit status.
                passcodeService.execute(reqCopy, accountSelection).let {
                    when (it) {
                        is Result.Success -> BatchOperationResultV1(
                            operation,
                            OperationResult(BatchBaseResponse("Success")),
                            ExecutionStatus.EXECUTED
                        )
                        is Result.Failure -> BatchOperationResultV1(operation, OperationResult(null, it.error.code(), it.error.message().orEmpty()))
                    }
                }
            }
            is OperationsV1.VerifyPasscode -> {
                val verifyPasscodeUseCase = ctx.verifyPasscodeUseCase()
                // Only passcode is overridden; rid and the other fields come from the
                // per-operation request. The VerifyPasscodeResponse returned on success is what
                // shouldContinue later reads for its status.
                val reqCopy = request.copy(
                    passcode = operation.passcode
                )
                verifyPasscodeUseCase.execute(reqCopy, accountSelection).let {
                    when (it) {
                        is Result.Success -> BatchOperationResultV1(operation, OperationResult(it.result), ExecutionStatus.EXECUTED)
                        is Result.Failure -> BatchOperationResultV1(operation, OperationResult(null, it.error.code(), it.error.message().orEmpty()))
                    }
                }
            }
            is OperationsV1.WriteProgramSpace -> {
                // The program-space write takes programGUID, rId and data from the operation, and
                // the reliant app GUID from the request. The !! requires request.reliantAppGuid to
                // be non-null; a null value throws before any write is attempted.
                val result = ctx.programSpaceService().write(
                    WriteProgramSpaceDataRequest(
                        operation.programGUID,
                        request.reliantAppGuid!!,
                        operation.rId,
                        operation.data
                    ),
                    accountSelection
                )
                when (result) {
                    is Result.Success -> BatchOperationResultV1(operation, OperationResult(result.result), ExecutionStatus.EXECUTED)
                    is Result.Failure -> BatchOperationResultV1(operation, OperationResult(null, result.error.code(), result.error.message().orEmpty()))
                }
            }
            is OperationsV1.WriteApplicationDataBlob -> {
                // The shared flag is fixed to false, both as the argument and inside the
                // ApplicationDataBlock, since the V1 operation carries no shared option.
                ctx.appDataService().write(request, false, ApplicationDataBlock(operation.dataBlob, false), accountSelection)
                    .toBatchResultV1(operation) { (it as BaseResponse).toBatchBaseResponse() }
            }
            is OperationsV1.WriteApplicationDataRecord -> {
                ctx.appDataRecordApi().write(request, false, operation.appDataRecord, accountSelection)
                    .toBatchResultV1(operation) { (it as BaseResponse).toBatchBaseResponse() }
            }
            is OperationsV1.UpdateCardProfile -> {
                // The result comes back through updateCardProfileV1. The account selection itself
                // is refreshed afterwards in runBatchV1.
                updateCardProfileV1(ctx, request, operation, accountSelection)
            }
            else -> {
                executeSvaV1(ctx, request, operation, accountSelection)
            }
        }
    }

    /**
     * Copies the request with the operation's rid and returns the profile mapper's value unmapped
     * inside the V1 result.
     */
    private suspend fun updateCardProfileV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1.UpdateCardProfile, accountSelection: AccountSelection): BatchOperationResultV1 {
        return ctx.cardProfileMapper().execute(request.copy(rid = operation.rid), accountSelection)
            .toBatchResultV1(operation)
    }

    /**
     * Pairs each legacy subtype with its V1-named counterpart within the Operations model and
     * sends both to one handler, which then chooses the action string. Anything not matched here
     * goes to readOrLegacy.
     */
    private suspend fun executeSva(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        return when (operation) {
            is Operations.ReadSVA, is Operations.ReadSvaV1 -> {
                readSva(ctx, request, operation, accountSelection)
            }
            is Operations.SvaList, is Operations.ReadSvaListV1 -> {
                readSvaList(ctx, request, operation, accountSelection)
            }
            is Operations.SvaOperation, is Operations.SvaOperationV1 -> {
                svaOperation(ctx, request, operation, accountSelection)
            }
            is Operations.CreateEVoucherSva, is Operations.CreateEVoucherSvaV1 -> {
                createEVoucherSva(ctx, request, operation, accountSelection)
            }
            is Operations.CreateFinancialSva, is Operations.CreateFinancialSvaV1 -> {
                createSva(ctx, request, operation, accountSelection)
            }
            else -> {
                readOrLegacy(ctx, request, operation, accountSelection)
            }
        }
    }

    /**
     * Same pairing for OperationsV1. The e-voucher pair goes to createSvaV1 and the financial pair
     * to createFinancialSvaV1. Unmatched subtypes go to readOrLegacyV1.
     */
    private suspend fun executeSvaV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        return when (operation) {
            is OperationsV1.ReadSVA, is OperationsV1.ReadSvaV1 -> {
                readSvaV1(ctx, request, operation, accountSelection)
            }
            is OperationsV1.SvaList, is OperationsV1.ReadSvaListV1 -> {
                readSvaListV1(ctx, request, operation, accountSelection)
            }
            is OperationsV1.SvaOperation, is OperationsV1.SvaOperationV1 -> {
                svaOperationV1(ctx, request, operation, accountSelection)
            }
            is OperationsV1.CreateEVoucherSva, is OperationsV1.CreateEVoucherSvaV1 -> {
                createSvaV1(ctx, request, operation, accountSelection)
            }
            is OperationsV1.CreateFinancialSva, is OperationsV1.CreateFinancialSvaV1 -> {
                createFinancialSvaV1(ctx, request, operation, accountSelection)
            }
            else -> {
                readOrLegacyV1(ctx, request, operation, accountSelection)
            }
        }
    }

    /**
     * ReadSvaV1 selects ReadProgramSVA when isProgramSpace is true, otherwise ReadSVA; ReadSVA
     * always uses ReadSVA. Both copy their svaUnit. The else branch keeps the request's action and
     * an empty svaUnit, but executeSva routes only these two subtypes here.
     */
    private suspend fun readSva(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        var actions = request.action
        var svaUnit = ""
        when (operation) {
            is Operations.ReadSvaV1 -> {
                actions = (if (operation.isProgramSpace) Actions.ReadProgramSVA else Actions.ReadSVA).name
                svaUnit = operation.svaUnit
            }
            is Operations.ReadSVA -> {
                actions = Actions.ReadSVA.name
                svaUnit = operation.svaUnit
            }
            else -> {
                logUnknown(operation)
            }
        }
        // A new SvaService is built per call from the fragment, reliant app GUID and
        // cached-credentials flag. Its success value is treated as an SvaReadResult and converted
        // with toSvaResponse.
        val svaService = SvaService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return svaService.execute(request.copy(action = actions), svaUnit, accountSelection)
            .toBatchResult(operation) { (it as SvaReadResult).toSvaResponse() }
    }


    /**
     * V1 mirror of readSva. It uses the same action choice, the same svaUnit copy and the same
     * newly built SvaService per call.
     */
    private suspend fun readSvaV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        var actions = request.action
        var svaUnit = ""
        when (operation) {
            is OperationsV1.ReadSvaV1 -> {
                actions = (if (operation.isProgramSpace) Actions.ReadProgramSVA else Actions.ReadSVA).name
                svaUnit = operation.svaUnit
            }
            is OperationsV1.ReadSVA -> {
                actions = Actions.ReadSVA.name
                svaUnit = operation.svaUnit
            }
            else -> {
                logUnknownV1(operation)
            }
        }
        val svaService = SvaService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return svaService.execute(request.copy(action = actions), svaUnit, accountSelection)
            .toBatchResultV1(operation) { (it as SvaReadResult).toSvaResponse() }
    }

    /**
     * Only ReadSvaListV1 with isProgramSpace true uses ProgramSVAList. Example: SvaList gives
     * SVAList, ReadSvaListV1 with isProgramSpace false gives SVAList, and with true gives
     * ProgramSVAList.
     */
    private suspend fun readSvaList(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        val actions =
            if (operation is Operations.ReadSvaListV1) {
                if (operation.isProgramSpace) Actions.ProgramSVAList else Actions.SVAList
            } else
                Actions.SVAList
        val svaListService = SvaListService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        // The action enum's name is written into the request copy. The success value is treated as
        // a list and converted with toSvaListResponse.
        return svaListService.execute(request.copy(action = actions.name), accountSelection)
            .toBatchResult(operation) { (it as List<*>).toSvaListResponse() }
    }

    /**
     * V1 mirror of readSvaList, with the same action choice and list conversion.
     */
    private suspend fun readSvaListV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        val actions =
            if (operation is OperationsV1.ReadSvaListV1) {
                if (operation.isProgramSpace) Actions.ProgramSVAList else Actions.SVAList
            } else
                Actions.SVAList
        val svaListService = SvaListService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return svaListService.execute(request.copy(action = actions.name), accountSelection)
            .toBatchResultV1(operation) { (it as List<*>).toSvaListResponse() }
    }

    /**
     * SvaOperationV1 picks ProgramSVAOperation or SVAOperation from isProgramSpace, and
     * SvaOperation always uses SVAOperation. executeSva only routes these two subtypes here, so
     * one branch always sets rawCommand before the !! below.
     */
    private suspend fun svaOperation(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        var actions = request.action
        var rawCommand: SVAOperation? = null
        when (operation) {
            is Operations.SvaOperationV1 -> {
                actions = if (operation.isProgramSpace) Actions.ProgramSVAOperation.name else Actions.SVAOperation.name
                rawCommand = operation.svaOperation
            }
            is Operations.SvaOperation -> {
                actions = Actions.SVAOperation.name
                rawCommand = operation.svaOperation
            }
            else -> logUnknown(operation)
        }
        val svaOperationService = ctx.svaOperationService()
        val svaRequest = request.copy(action = actions)
        // The operation's SVAOperation is converted into the service's command form. The service
        // result is stored unmapped.
        val svaCommand = rawCommand!!.toSvaCommand()
        return svaOperationService.execute(svaRequest, svaCommand, accountSelection).toBatchResult(operation)
    }

    /**
     * V1 mirror of svaOperation. executeSvaV1 routes only the two SVA-operation subtypes here, so
     * rawCommand is set before the !!.
     */
    private suspend fun svaOperationV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        var actions = request.action
        var rawCommand: SVAOperation? = null
        when (operation) {
            is OperationsV1.SvaOperationV1 -> {
                actions = if (operation.isProgramSpace) Actions.ProgramSVAOperation.name else Actions.SVAOperation.name
                rawCommand = operation.svaOperation
            }
            is OperationsV1.SvaOperation -> {
                actions = Actions.SVAOperation.name
                rawCommand = operation.svaOperation
            }
            else -> logUnknownV1(operation)
        }
        val svaOperationService = ctx.svaOperationService()
        val svaRequest = request.copy(action = actions)
        val svaCommand = rawCommand!!.toSvaCommand()
        return svaOperationService.execute(svaRequest, svaCommand, accountSelection).toBatchResultV1(operation)
    }


    /**
     * Handles the financial SVA pair. The V1-named subtype picks CreateProgramSva or CreateSva
     * from isProgramSpace, and the plain one always uses CreateSva. The operation's sva is mapped
     * with map(), and the !! requires that mapping to be non-null.
     */
    private suspend fun createSva(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        var actions = request.action
        var sva: SvaDataEntity? = null
        when (operation) {
            is Operations.CreateFinancialSvaV1 -> {
                actions = if (operation.isProgramSpace) Actions.CreateProgramSva.name else Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            is Operations.CreateFinancialSva -> {
                actions = Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            else -> {
                logUnknown(operation)
            }
        }
        // A new CreateSvaService is built per call. Its success value is treated as a BaseResponse
        // and converted with toBatchBaseResponse.
        val createSvaService = CreateSvaService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return createSvaService.execute(request.copy(action = actions), sva!!, accountSelection)
            .toBatchResult(operation) { (it as BaseResponse).toBatchBaseResponse() }
    }

    /**
     * Same flow as createSva but for the e-voucher pair. Both kinds end in the same CreateSva or
     * CreateProgramSva action and the same service; only the operation's sva content differs.
     */
    private suspend fun createEVoucherSva(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        var actions = request.action
        var sva: SvaDataEntity? = null
        when (operation) {
            is Operations.CreateEVoucherSvaV1 -> {
                actions = if (operation.isProgramSpace) Actions.CreateProgramSva.name else Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            is Operations.CreateEVoucherSva -> {
                actions = Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            else -> {
                logUnknown(operation)
            }
        }
        val createSvaService = CreateSvaService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return createSvaService.execute(request.copy(action = actions), sva!!, accountSelection)
            .toBatchResult(operation) { (it as BaseResponse).toBatchBaseResponse() }
    }

    /**
     * V1 handler for the e-voucher pair, routed here by executeSvaV1. It uses the same action
     * choice and CreateSvaService call as createEVoucherSva.
     */
    private suspend fun createSvaV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        var actions = request.action
        var sva: SvaDataEntity? = null
        when (operation) {
            is OperationsV1.CreateEVoucherSvaV1 -> {
                actions = if (operation.isProgramSpace) Actions.CreateProgramSva.name else Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            is OperationsV1.CreateEVoucherSva -> {
                actions = Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            else -> {
                logUnknownV1(operation)
            }
        }
        val createSvaService = CreateSvaService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return createSvaService.execute(request.copy(action = actions), sva!!, accountSelection)
            .toBatchResultV1(operation) { (it as BaseResponse).toBatchBaseResponse() }
    }

    /**
     * V1 handler for the financial pair. It matches createSvaV1 except for the subtypes it
     * accepts.
     */
    private suspend fun createFinancialSvaV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1 {
        var actions = request.action
        var sva: SvaDataEntity? = null
        when (operation) {
            is OperationsV1.CreateFinancialSvaV1 -> {
                actions = if (operation.isProgramSpace) Actions.CreateProgramSva.name else Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            is OperationsV1.CreateFinancialSva -> {
                actions = Actions.CreateSva.name
                sva = operation.sva.map()!!
            }
            else -> {
                logUnknownV1(operation)
            }
        }
        val createSvaService = CreateSvaService(ctx.fragment, ctx.accountSource.reliantAppGuid, ctx.showCachedCredentials)
        return createSvaService.execute(request.copy(action = actions), sva!!, accountSelection)
            .toBatchResultV1(operation) { (it as BaseResponse).toBatchBaseResponse() }
    }

    /**
     * Handles the remaining Operations subtypes: blob read, chunk read, device number and
     * registration data. Any other subtype yields an OperationResult holding an empty string,
     * without calling any service.
     */
    private suspend fun readOrLegacy(ctx: BatchContext, request: CardRequest, operation: Operations, accountSelection: AccountSelection): BatchOperationResult {
        return when (operation) {
            is Operations.ReadAppDataBlob -> {
                ctx.appDataBlobReader().read(request, operation.isShared, accountSelection)
                    .toBatchResult(operation) { (it as ByteArray).toReadApplicationBlobResponse() }
            }
            is Operations.ReadAppDataChunks -> {
                // An empty index list is answered locally: StatusResponse(200, ...) supplies the
                // code and message of a result with null data, and the chunk reader is not called.
                // This result carries no explicit ExecutionStatus.
                if (operation.indexes.indexes.isEmpty()) {
                    val validationResult = StatusResponse(200, "Indexes should be provided to return data")
                    BatchOperationResult(
                        operation,
                        OperationResult(null, validationResult.code(), validationResult.message().orEmpty())
                    )
                } else {
                    // The index list and isShared flag go straight to the chunk reader. The
                    // success value is treated as a list and converted with
                    // toAppDataChunksResponse.
                    ctx.chunkReader().read(request, operation.isShared, operation.indexes.indexes, accountSelection)
                        .toBatchResult(operation) { (it as List<*>).toAppDataChunksResponse() }
                }
            }
            is Operations.ConsumerDeviceNumber -> {
                // DeviceNumberService and RegistrationService are built without the
                // cached-credentials flag, unlike the SVA services. Their results are stored
                // unmapped.
                DeviceNumberService(ctx.fragment, ctx.accountSource.reliantAppGuid).execute(request, accountSelection)
                    .toBatchResult(operation)
            }
            is Operations.RegistrationData -> {
                RegistrationService(ctx.fragment, ctx.accountSource.reliantAppGuid).execute(request, accountSelection)
                    .toBatchResult(operation)
            }
            else -> {
                BatchOperationResult(operation, OperationResult(""))
            }
        }
    }

    /**
     * V1 mirror of readOrLegacy. It reads with the shared flag fixed to false, takes chunk indexes
     * from indexes.valueOf, and adds ReadProgramSpace through the context's program-space reader.
     */
    private suspend fun readOrLegacyV1(ctx: BatchContext, request: CardRequest, operation: OperationsV1, accountSelection: AccountSelection): BatchOperationResultV1{
        return when (operation) {
            is OperationsV1.ReadApplicationDataBlob -> {
                ctx.appDataBlobReader().read(request, false, accountSelection)
                    .toBatchResultV1(operation) { (it as ByteArray).toReadApplicationBlobResponse() }
            }
            is OperationsV1.ReadAppDataChunk -> {
                // Same local validation as the non-V1 chunk read: no indexes means a result with
                // code 200 and the message below, and no reader call.
                if (operation.indexes.valueOf.isEmpty()) {
                    val validationResult = StatusResponse(200, "Indexes should be provided to return data")
                    BatchOperationResultV1(
                        operation,
                        OperationResult(null, validationResult.code(), validationResult.message().orEmpty())
                    )
                } else {
                    ctx.chunkReader().read(request, false, operation.indexes.valueOf, accountSelection)
                        .toBatchResultV1(operation) { (it as List<*>).toAppDataChunksResponse() }
                }
            }
            is OperationsV1.ConsumerDeviceNumber -> {
                DeviceNumberService(ctx.fragment, ctx.accountSource.reliantAppGuid).execute(request, accountSelection)
                    .toBatchResultV1(operation)
            }
            is OperationsV1.RegistrationData -> {
                RegistrationService(ctx.fragment, ctx.accountSource.reliantAppGuid).execute(request, accountSelection)
                    .toBatchResultV1(operation)
            }
            is OperationsV1.ReadProgramSpace -> {
                ctx.programSpaceReader().execute(request, accountSelection)
                    .toBatchResultV1(operation)
            }
            else -> {
                BatchOperationResultV1(operation, OperationResult(""))
            }
        }
    }

    /**
     * Success stores the service value as is. Failure stores null data with the error's code and
     * its message, using an empty string when the message is null. No ExecutionStatus is passed,
     * so BatchOperationResult's default applies.
     */
    private fun Result<*>.toBatchResult(operation: Operations): BatchOperationResult = when (this) {
        is Result.Success -> BatchOperationResult(operation, OperationResult(result))
        is Result.Failure -> BatchOperationResult(operation, OperationResult(null, error.code(), error.message().orEmpty()))
    }

    /**
     * V1 counterpart of toBatchResult, with the same success and failure mapping.
     */
    private fun Result<*>.toBatchResultV1(operation: OperationsV1): BatchOperationResultV1 = when (this) {
        is Result.Success -> BatchOperationResultV1(operation, OperationResult(result))
        is Result.Failure -> BatchOperationResultV1(operation, OperationResult(null, error.code(), error.message().orEmpty()))
    }

    /**
     * The mapper runs only on Success, so its casts never see a Failure. Failures are stored
     * exactly as in the overload without a mapper.
     */
    private fun Result<*>.toBatchResult(operation: Operations, mapper: (Any?) -> Any?): BatchOperationResult = when (this) {
        is Result.Success -> {
            BatchOperationResult(operation, OperationResult(mapper.invoke(result)))
        }
        is Result.Failure -> BatchOperationResult(operation, OperationResult(null, error.code(), error.message().orEmpty()))
    }

    /**
     * V1 counterpart of the mapping overload; the mapper likewise runs only on Success.
     */
    private fun Result<*>.toBatchResultV1(operation: OperationsV1, mapper: (Any?) -> Any?): BatchOperationResultV1 = when (this) {
        is Result.Success -> {
            BatchOperationResultV1(operation, OperationResult(mapper.invoke(result)))
        }
        is Result.Failure -> BatchOperationResultV1(operation, OperationResult(null, error.code(), error.message().orEmpty()))
    }

    /**
     * Logs the runtime class of an operation that reached a handler's fallback branch. The handler
     * then continues with its default action and values.
     */
    private fun logUnknown(operation: Operations) {
        Logger.log("BatchOperationHelper", "Operation name : ${operation.javaClass}")
    }

    /**
     * V1 counterpart of logUnknown, logging the runtime class in the same format.
     */
    private fun logUnknownV1(operation: OperationsV1) {
        Logger.log("BatchOperationHelper", "Operation name : ${operation.javaClass}")
    }

}
