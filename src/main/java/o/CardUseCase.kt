/*
 * Validates card requests, program configurations and card profiles by filling validator lists
 * through ValidationFactory builders and returning the built ValidationResult. A nonzero code is
 * treated as a failure and ends each chain early. Companion functions are stateless checks on data
 * they are given, while instance methods fetch that data through cardRepository and the sources
 * returned by dataSourceProvider. fetchAndValidateRequest chains them in a fixed order: request
 * fields, program configuration, profile fetch, then profile and blacklist checks. Several methods
 * apply !! to programGuid and reliantAppGuid, so a null in either field throws a
 * NullPointerException.
 */
package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest

/**
 * Subclasses reach the repository and the data-source provider through these protected properties;
 * the class holds no other state.
 */
abstract class CardUseCase(
    protected val cardRepository: CardRepository,
    protected val dataSourceProvider: DataSourceProvider
) {


    protected fun logMessage(label: String, message: String) {
        // Intentionally a no-op.
    }


    companion object {

        /**
         * The program GUID validator is always added, and each flag removes one further check, so
         * skipRidCheck = true with skipAppCheck = false builds two validators.
         */
        fun validateRequest(
            cardRequest:    CardRequest,
            skipRidCheck:   Boolean = false,
            skipAppCheck:   Boolean = false
        ): ValidationResult =
            ValidationFactory.builderFor(cardRequest).apply {
                validators.add(ProgramGuidValidator(cardRequest.programGuid))
                if (!skipRidCheck) {
                    validators.add(RidPresenceValidator(cardRequest.rid))
                }
                if (!skipAppCheck) {
                    validators.add(ReliantAppGuidValidator(cardRequest.reliantAppGuid))
                }
            }.build()

        /**
         * Unlike the overload that takes a CardRequest, this one starts from a plain
         * ValidatorBuilder and also adds the active-program check.
         */
        fun validateProgramConfiguration(pc: ProgramConfigurationResult?): ValidationResult =

            ValidatorBuilder().apply {
                validators.add(ProgramConfigurationValidator(pc))
                validators.add(ProgramStatusValidator(pc))
                validators.add(ProgramActiveValidator(pc))
            }.build()

        /**
         * Runs in two builds so that the active, blacklist and rid gates are reached only when the
         * structural profile check returns code 0.
         */
        fun validateCardProfile(
            cardProfileEntity: CardProfile,
            blackListData:   Pair<LocalBlacklistCardEntity?, BlackListData?>,
            skipBlacklistCheck: Boolean = false,
            validateRid:        Boolean = false,
            programGuid:        String
        ): ValidationResult {

            // Structural / consistency

            val basic = ValidationFactory.profileBuilderFor(cardProfileEntity).apply {
                validators.add(CardProfileValidator(cardProfileEntity))
            }.build()
            if (basic.code != 0) return basic

            // Functional gates
            return ValidationFactory
                .profileBuilderFor(cardProfileEntity)
                .apply {
                    validators.add(CardActiveValidator(cardProfileEntity))
                    if (!skipBlacklistCheck) {
                       // The pair's first element is the local blacklist entry and its second the
                       // remote data, in the order getBlackListPair returns them.
                       validators.add(CardBlacklistCheck( blackListData.first, blackListData.second))
                    }
                    if (validateRid) {
                        // When validateRid is true the profile's rid must be non-null, or !!
                        // throws before any validator runs.
                        val expectedRid = RidGenerator.generateRid(cardProfileEntity.rid!!, programGuid)
                        validators.add(RIdValidator(cardProfileEntity, expectedRid))
                    }
                }
                .build()
        }


        /**
         * Adds only the configuration and status checks, with no active-program check;
         * fetchAndValidateRequest builds the same pair inline.
         */
        fun validateProgramConfiguration(
            cardRequest:    CardRequest,
            pc:             ProgramConfigurationResult?
        ): ValidationResult =
            ValidationFactory.builderFor(cardRequest).apply {
                validators.add(ProgramConfigurationValidator(pc))
                validators.add(ProgramStatusValidator(pc))
        }.build()

        fun validateRid(
            cardRequest: CardRequest,
            rid:     String?
        ): ValidationResult {
            // Format is checked first because the generator call below applies !! to rid and must
            // not receive a null.
            val formatCheck = ValidationFactory.builderFor(cardRequest)
                .apply { validators.add(RidFormatValidator(rid)) }
                .build()
            if (formatCheck.code != 0) return formatCheck


            // Also requires cardRequest.programGuid to be non-null.
            val expectedRid = RidGenerator.generateRid(rid!!, cardRequest.programGuid!!)


            val matchCheck = ValidationFactory.builderFor(cardRequest)
                .apply { validators.add(RidMatchValidator(cardRequest, expectedRid)) }
                .build()
            if (matchCheck.code != 0) return matchCheck


            // All remote – API verification will confirm/deny
            return ValidationResult()
        }
    }

    /**
     * On Error the error object is cast to ValidationResult, so it must be one or the cast throws;
     * on Success a default ValidationResult is paired with the data.
     */
    suspend fun fetchCardProfile(): Pair<ValidationResult, CardProfile?> =
        when (val result = cardRepository.getCardProfile()) {

            is ApiResult.Error   -> {
                // The trailing text is whatever ValidationFactory.describe returns for the error.
                Logger.log("CardUseCase","Error in reading card profile : " + ValidationFactory.describe(result.error))
                Pair<ValidationResult, CardProfile?>(result.error as ValidationResult, null)
            }

            is ApiResult.Success ->
                Pair<ValidationResult, CardProfile?>(ValidationResult(), result.data)
        }

    /**
     * Runs only the blacklist gate, using fresh lookups rather than a pair passed in by the
     * caller.
     */
    fun validateBlacklist(cardProfile: CardProfile): ValidationResult {
        val (localResult, remoteResult) = getBlackListPair( cardProfile)
        return ValidationFactory
            .profileBuilderFor(cardProfile)
            .apply {
                validators.add(CardBlacklistCheck( localResult, remoteResult))
            }.build()
    }

    /**
     * Both lookups use the card's cardId against the same blacklist data source, and either result
     * may be null.
     */
    fun getBlackListPair(cardProfileEntity: CardProfile): Pair<LocalBlacklistCardEntity?, BlackListData?> {
        val localResult  = dataSourceProvider.blacklistDataSource().getBlacklistCard(cardProfileEntity.cardId)
        val remoteResult = dataSourceProvider.blacklistDataSource().getBlackListData(cardProfileEntity.cardId)
        return Pair(localResult, remoteResult)
    }

    fun getProgramConfiguration(programId: String): ProgramConfigurationResult? =
        dataSourceProvider
            .programConfigurationsDataSource()
            .getProgramConfiguration(programId)

    /**
     * Convenience: request checks -> program config -> card-profile retrieval.
     */
    suspend fun fetchAndValidateRequest(
        request: CardRequest,
        skipRidCheck:   Boolean = false,
        skipAppIdCheck: Boolean = false,
        validateRid:    Boolean = false
    ): ApiResult<CardProfile> {

        val reqChecks = validateRequest(request, skipRidCheck, skipAppIdCheck)
        // Each failed stage is wrapped by ValidationFactory.failure, so callers get an ApiResult
        // rather than a ValidationResult.
        if (reqChecks.code != 0) return ValidationFactory.failure(reqChecks)

        val programGuid = request.programGuid!!
        val pc = dataSourceProvider
            .programConfigurationsDataSource()
            .getProgramConfiguration(programGuid)

        // Only configuration and status are checked here, with no active-program check.
        val rc = ValidationFactory.builderFor(request).apply {
            validators.add(ProgramConfigurationValidator(pc))
            validators.add(ProgramStatusValidator(pc))
        }.build()
        if (rc.code != 0) return ValidationFactory.failure(rc)

        // The profile comes from the repository and is not matched against anything in the
        // request.
        val (apiVal, cardProfile) = fetchCardProfile()

        if (apiVal.code != 0) return ValidationFactory.failure(apiVal)

        // Reached only after a zero code, when fetchCardProfile has returned the repository's
        // data; a null value would still throw here.
        val blacklistPair = getBlackListPair(cardProfile!!)
        // false keeps the blacklist check on, and the program GUID passed in is used to build the
        // expected rid.
        val profileVal = validateCardProfile(cardProfile, blacklistPair, false, validateRid, programGuid)

        if (profileVal.code != 0) return ValidationFactory.failure(profileVal)
        return ApiResult.Success(cardProfile)
    }

    /**
     * Checks the program space and the requested access of the request's reliant app.
     */
    fun validateAccess(
        cardRequest: CardRequest,
        accessRequested: ProgramSpaceAccess
    ): ValidationResult {
        val appAccessProvider = dataSourceProvider.applicationDetailProvider()
        // Application details are keyed by both GUIDs, and !! throws if either one is null.
        val applicationDetails = appAccessProvider.getAppDetails(cardRequest.programGuid!!, cardRequest.reliantAppGuid!!)

        return ValidationFactory.builderFor(cardRequest).apply {
            validators.add(ProgramSpaceValidator(getProgramSpaceId(cardRequest.programGuid!!)))
            validators.add(AccessValidator(applicationDetails, accessRequested))
        }.build()
    }


  /**
   * Returns null when the data source has no program info for the ID.
   */
  fun getProgramSpaceId(programId: String):   String? {
      return dataSourceProvider
          .programInfoDataSource()
          .getProgramInfo(programId)
          ?.programSpaceId

  }
    /**
     * Throws when the program info or its name is null, unlike getProgramSpaceId, which returns
     * null.
     */
    fun getProgramName(programId: String): String  {
        return dataSourceProvider
            .programInfoDataSource()
            .getProgramInfo(programId)?.name!!

    }

      /**
       * Looks up the same application details as validateAccess but checks only the details
       * themselves.
       */
      fun validateAppDetail( cardRequest: CardRequest): ValidationResult {
          val appAccessProvider = dataSourceProvider.applicationDetailProvider()
          val appDetails = appAccessProvider.getAppDetails(cardRequest.programGuid!!, cardRequest.reliantAppGuid!!)

          return ValidationFactory.builderFor(cardRequest).apply {
              validators.add(AppDetailValidator(appDetails))
          }.build()
      }

}
