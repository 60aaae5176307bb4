/*
 * Implements the kernel's binder service. Each method reached through KernelServiceInterface.Stub
 * either builds an Intent for the calling app to launch, or runs a suspend operation on
 * RouteManager and blocks until it returns. Construction submits fifteen background job requests
 * to the work scheduler reached through routeManager.dependencyInjector, so every new handler
 * submits them again. Intent methods follow one of three paths: hand the request to a RouteManager
 * helper, take a base intent from cardIntentFactory, biometricIntentFactory or qrIntentFactory and
 * add extras under fixed string keys, or parse a JSON request for routeManager.intentFor.
 * RouteManager is the only collaborator shared by the methods, and the environment repository is
 * read only to gate learning-mode registration.
 */
package com.sylatix.compass.kernel.core.impl

import android.content.Intent

import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.KernelServiceInterface
import com.sylatix.compass.base.OperationMode
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.scheduler.ScheduleAction
import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.KeyExchangeResponse
import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.biometrictoken.UserBioTokenRequest
import com.sylatix.compass.model.biometrictoken.VerificationUserBioTokenRequest
import com.sylatix.compass.model.blacklist.BlacklistFormFactorRequest
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.BlacklistCardRequest
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.consent.ConsentResponse
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import com.sylatix.compass.model.one_api.UnifiedRequest
import com.sylatix.compass.model.passcode.RegisterBasicUserRequest
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.passcode.RegisterWithPassCodeResponse
import com.sylatix.compass.model.programspace.DataSchemaRequest
import com.sylatix.compass.model.programspace.DataSchemaResponse
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse
import com.sylatix.compass.model.sva.SVAOperation
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import com.sylatix.compass.model.userrole.RoleAssignmentRequest
import com.sylatix.compass.model.userrole.RoleAssignmentResponse

import com.squareup.moshi.Moshi

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import common.EnvironmentInfoRepository
import common.Logger
import common.NoInterval
import common.PeriodicWorkRequest
import router.RouteManager
import common.ScheduleInterval

/**
 * The router supplies the intent factories, the intent helpers, the suspend operations and the
 * dependency injector used by init. The repository is read only by
 * getBioTokenRegistrationWithLearningModeActivityIntent. Extending the generated Stub is what
 * makes each override callable as a binder method.
 */
class KernelServiceHandler(
    private val routeManager: RouteManager,
    private val environmentInfoRepository: EnvironmentInfoRepository
) :
    KernelServiceInterface.Stub() {

    companion object {
        /**
         * Log tag used by every API method, while the scheduling messages in init use the literal
         * tag "WorkerInitializer" instead.
         */
        const val TAG = "KernelServiceHandler"
    }

    /**
     * Runs during construction, so all job requests are submitted before any binder call can reach
     * this instance. Every request uses its action's enum name as its tag. Apart from
     * ADDITIONAL_DATA_DOWNLOAD, each one passes overrideSchedule = true, so building a second
     * handler resubmits the same tags with the same flags.
     */
    init {

        // Registers the background jobs of the kernel with the work scheduler.
        routeManager.dependencyInjector.run {
            Logger.info("WorkerInitializer", "scheduling program configuration")
            // Program configuration has the shortest interval here, every 15 minutes, and is
            // flagged to start immediately.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.PROGRAM_CONFIGURATION_SYNC,
                    interval = ScheduleInterval(15, TimeUnit.MINUTES),
                    tag = ScheduleAction.PROGRAM_CONFIGURATION_SYNC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling global sync upload")
            // Uploads run every 3 hours and downloads every 5 hours, so the two sync directions
            // repeat on different cycles.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.UPLOAD_PACKET_SYNC,
                    interval = ScheduleInterval(3, TimeUnit.HOURS),
                    tag = ScheduleAction.UPLOAD_PACKET_SYNC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling global download")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.DOWNLOAD_PACKET_SYNC,
                    interval = ScheduleInterval(5, TimeUnit.HOURS),
                    tag = ScheduleAction.DOWNLOAD_PACKET_SYNC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling delete downloaded files ")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.DELETE_DOWNLOADED_SYNC_FILES,
                    interval = ScheduleInterval(7, TimeUnit.DAYS),
                    tag = ScheduleAction.DELETE_DOWNLOADED_SYNC_FILES.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling discard packets")
            // 86,400,000 milliseconds is 24 × 60 × 60 × 1000, which is one day. This is the same
            // span that the blacklist job below writes as 1 DAYS.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.DISCARD_SYNCED_PACKETS,
                    interval = ScheduleInterval(86400000, TimeUnit.MILLISECONDS),
                    tag = ScheduleAction.DISCARD_SYNCED_PACKETS.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling download blacklist form factors ")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.DOWNLOAD_BLACKLISTED_FORM_FACTOR_SYNC,
                    interval = ScheduleInterval(1, TimeUnit.DAYS),
                    tag = ScheduleAction.DOWNLOAD_BLACKLISTED_FORM_FACTOR_SYNC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling additional data")
            // This is the only request built with NoInterval instead of a ScheduleInterval, and
            // the only one with overrideSchedule = false.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.ADDITIONAL_DATA_DOWNLOAD,
                    interval = NoInterval(),
                    tag = ScheduleAction.ADDITIONAL_DATA_DOWNLOAD.name,
                    scheduleImmediate = true,
                    overrideSchedule = false
                )
            )
            Logger.info("WorkerInitializer", "scheduling IT2 Config")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.IT2_CONFIG_DOWNLOAD,
                    interval = ScheduleInterval(24, TimeUnit.HOURS),
                    tag = ScheduleAction.IT2_CONFIG_DOWNLOAD.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling IID metrics")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.INCLUSIVE_ID_METRIC,
                    interval = ScheduleInterval(7, TimeUnit.DAYS),
                    tag = ScheduleAction.INCLUSIVE_ID_METRIC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling IID clear metrics ")
            // The clear job uses 8 days, one day longer than the 7 days of the two other
            // INCLUSIVE_ID jobs.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.INCLUSIVE_ID_CLEAR_METRIC,
                    interval = ScheduleInterval(8, TimeUnit.DAYS),
                    tag = ScheduleAction.INCLUSIVE_ID_CLEAR_METRIC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling IID error metrics ")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.INCLUSIVE_ID_ERROR_METRIC,
                    interval = ScheduleInterval(7, TimeUnit.DAYS),
                    tag = ScheduleAction.INCLUSIVE_ID_ERROR_METRIC.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling CPK update query")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.CPK_UPDATE_QUERY,
                    interval = ScheduleInterval(24, TimeUnit.HOURS),
                    tag = ScheduleAction.CPK_UPDATE_QUERY.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling upload report")
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.REPORT_UPLOAD_KPI_AUDIT,
                    interval = ScheduleInterval(12, TimeUnit.HOURS),
                    tag = ScheduleAction.REPORT_UPLOAD_KPI_AUDIT.name,
                    scheduleImmediate = true,
                    overrideSchedule = true
                )
            )
            Logger.info("WorkerInitializer", "scheduling delete report ")
            // This is one of two requests with scheduleImmediate = false; the other is
            // DELETE_OLD_LOG_FILES. Its 48-hour interval is four times the 12-hour upload interval
            // above.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.REPORT_CLEAR_KPI_AUDIT,
                    interval = ScheduleInterval(48, TimeUnit.HOURS),
                    tag = ScheduleAction.REPORT_CLEAR_KPI_AUDIT.name,
                    scheduleImmediate = false,
                    overrideSchedule = true
                )
            )

            Logger.info("WorkerInitializer", "scheduling deletion of old log file  ")
            // Old log files are deleted every 15 days, the longest interval in this block, and the
            // job is not flagged to start immediately.
            workScheduler.schedule(
                PeriodicWorkRequest(
                    action = ScheduleAction.DELETE_OLD_LOG_FILES,
                    interval = ScheduleInterval(15, TimeUnit.DAYS),
                    tag = ScheduleAction.DELETE_OLD_LOG_FILES.name,
                    scheduleImmediate = false,
                    overrideSchedule = true
                )
            )
        }


    }

    /**
     * runBlocking holds the calling binder thread until the suspend call returns. The consent
     * response therefore reaches the caller synchronously, and any exception thrown by the router
     * ends the call.
     */
    override fun saveBiometricConsent(biometricConsent: Consent): ConsentResponse {
        Logger.debug(TAG, "saveBiometricConsent API invoked")
        return runBlocking { routeManager.saveBiometricConsent(biometricConsent) }
    }

    /**
     * Intent building is left entirely to the router; the handler keeps nothing from the request.
     */
    override fun accessCardModule(cardRequest: CardRequest): Intent {
        Logger.debug(TAG, "accessCardModule invoked")
        return routeManager.cardIntent(cardRequest)
    }

    override fun getUserVerificationActivityIntent(
        jwt: String,
        reliantAppGuid: String
    ): Intent {
        Logger.debug(TAG, "getUserVerificationActivityIntent API invoked")
        // The JWT and the reliant app GUID are forwarded unchanged to the card intent factory.
        return routeManager.cardIntentFactory.userVerificationIntent(jwt, reliantAppGuid)
    }

    /**
     * Unlike the user-verification variant above, the JWT here is nullable and is passed to the
     * factory as it is.
     */
    override fun getVerifyBioTokenJWTActivityIntent(
        jwt: String?,
        reliantAppGuid: String
    ): Intent {
        Logger.debug(TAG, "getVerifyBioTokenJWTActivityIntent API invoked")
        return routeManager.biometricIntentFactory.bioTokenVerificationIntent(
            jwt,
            reliantAppGuid
        )
    }

    /**
     * Starts from the biometric landing intent and sets purpose code 5. A null request is still
     * stored under "user_biometric_request" as a null extra.
     */
    override fun getBioTokenVerificationActivityIntent(
        verificationUserQrRequest: VerificationUserBioTokenRequest?
    ): Intent {

        Logger.debug(TAG, "getBioTokenVerificationActivityIntent API invoked")
        return routeManager.biometricIntentFactory.landingIntent().apply {
            putExtra("biometricCapturePurpose", 5)
            putExtra("user_biometric_request", verificationUserQrRequest)
        }
    }

    /**
     * Same construction as getBioTokenVerificationActivityIntent except for purpose code 6. The
     * two methods differ only in that number.
     */
    override fun getVerifyBioTokenActivityIntent(verificationUserBioTokenRequest: VerificationUserBioTokenRequest?): Intent {
        Logger.debug(TAG, "getVerifyBioTokenActivityIntent API invoked")
        return routeManager.biometricIntentFactory.landingIntent().apply {
            putExtra("biometricCapturePurpose", 6)
            putExtra("user_biometric_request", verificationUserBioTokenRequest)
        }
    }

    override fun getRegisterUserActivityIntent(registerUserRequest: RegisterUserRequest): Intent {
        Logger.debug(TAG, "getRegisterUserActivityIntent API invoked")
        return routeManager.registerUserIntent(registerUserRequest)
    }

    override fun getUserIdentificationActivityIntent(
        jwt: String,
        reliantAppGuid: String
    ): Intent {
        Logger.debug(TAG, "getUserIdentificationActivityIntent API invoked")
        return routeManager.userIdentificationIntent(jwt, reliantAppGuid)
    }

    /**
     * A blocking call like the others built on runBlocking, but it writes no log line before
     * running.
     */
    override fun registerUserWithPasscode(programGuid: String): RegisterWithPassCodeResponse {
        return runBlocking { routeManager.registerWithPasscode(programGuid) }
    }

    /**
     * Adapts the older request type by copying only programGUID and formFactor into a
     * RegisterBasicUserRequestV2. The result then goes through the same basicRegisterIntent path
     * as registerBasicUserV2.
     */
    override fun registerBasicUser(
        cardRequest: CardRequest,
        registerBasicUserRequest: RegisterBasicUserRequest
    ): Intent {
        Logger.debug(TAG, "registerBasicUser API invoked")
        return routeManager.basicRegisterIntent(
            cardRequest, RegisterBasicUserRequestV2(
                registerBasicUserRequest.programGUID,
                registerBasicUserRequest.formFactor
            )
        )
    }

    override fun registerBasicUserV2(
        cardRequest: CardRequest,
        registerBasicUserRequest: RegisterBasicUserRequestV2
    ): Intent {
        Logger.debug(TAG, "registerBasicUser API invoked")
        return routeManager.basicRegisterIntent(cardRequest, registerBasicUserRequest)
    }

    /**
     * Blocks the binder thread until the suspend role assignment returns its response.
     */
    override fun roleAssignment(roleAssignmentRequest: RoleAssignmentRequest): RoleAssignmentResponse {
        Logger.debug(TAG, "roleAssignment API invoked")
        return runBlocking {
            routeManager.assignRole(roleAssignmentRequest)
        }
    }


    /**
     * Non-shared writes are delegated to writeRecordsIntent, and both arguments may be null. The
     * shared variant below builds its intent by hand instead.
     */
    override fun getWriteApplicationDataRecordsActivityIntent(
        cardRequest: CardRequest?,
        applicationData: MutableList<ApplicationRecord?>?
    ): Intent {
        Logger.debug(TAG, "getWriteApplicationDataRecordsActivityIntent API invoked")
        return routeManager.cardIntentFactory.writeRecordsIntent(cardRequest, applicationData)
    }

    override fun getWriteSharedApplicationDataRecordsActivityIntent(
        cardRequest: CardRequest?,
        applicationData: MutableList<ApplicationRecord?>?
    ): Intent {
        Logger.debug(TAG, "getWriteSharedApplicationDataRecordsActivityIntent API invoked")
        // Builds the shared write intent by hand on the encrypted card intent. When cardRequest is
        // null, the safe call stores a null "launch_action".
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest?.action)
            putExtra("card_use_case_request", cardRequest)
            // putParcelableArrayListExtra accepts only an ArrayList, hence the cast. The list the
            // caller passes must therefore be an ArrayList at runtime.
            putParcelableArrayListExtra(
                "card_use_case_application_data_record",
                applicationData as ArrayList<ApplicationRecord>
            )
            // This flag is the marker that separates the shared write from the plain one. The same
            // key is set to true by every other shared read and write method here.
            putExtra("shared_application_data", true)
        }
    }

    override fun getWriteAppDataBlockActivityIntent(
        cardRequest: CardRequest,
        applicationDataBlock: ApplicationDataBlock
    ): Intent {
        Logger.debug(TAG, "getWriteAppDataBlockActivityIntent API invoked")
        // The non-shared block write is delegated, whereas
        // getWriteSharedAppDataBlockActivityIntent below puts the block under "app_data_block"
        // itself.
        return routeManager.appDataBlockIntent(cardRequest, applicationDataBlock)
    }

    override fun getWriteSharedAppDataBlockActivityIntent(
        cardRequest: CardRequest,
        applicationDataBlock: ApplicationDataBlock
    ): Intent {
        Logger.debug(TAG, "getWriteSharedAppDataBlockActivityIntent API invoked")
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest.action)
            putExtra("card_use_case_request", cardRequest)
            putExtra("app_data_block", applicationDataBlock)
            putExtra("shared_application_data", true)
        }
    }

    override fun getReadApplicationDataBlockActivityIntent(
        cardRequest: CardRequest,
        isShared: Boolean
    ): Intent {
        Logger.debug(TAG, "getReadApplicationDataBlockActivityIntent API invoked")
        // isShared is passed straight to the router, so one helper serves both the shared and
        // non-shared block reads.
        return routeManager.sharedCardSpaceIntent(cardRequest, isShared)
    }

    override fun getReadApplicationDataRecordsActivityIntent(
        cardRequest: CardRequest,
        indexes: IntArray
    ): Intent {
        Logger.debug(TAG, "getReadApplicationDataRecordsActivityIntent API invoked")
        return routeManager.sharedCardSpaceIndexesIntent(cardRequest, indexes)
    }

    override fun getReadSharedApplicationDataBlockActivityIntent(cardRequest: CardRequest): Intent {
        Logger.debug(TAG, "getReadSharedApplicationDataBlockActivityIntent API invoked")
        // A shared block read sets "sharedCardSpace" to false and "shared_application_data" to
        // true. No indexes are added, which is how this differs from the records read below.
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest.action)
            putExtra("card_use_case_request", cardRequest)
            putExtra("sharedCardSpace", false)
            putExtra("shared_application_data", true)
        }
    }

    override fun getReadSharedApplicationDataRecordsActivityIntent(
        cardRequest: CardRequest,
        indexes: IntArray
    ): Intent {
        Logger.debug(TAG, "getReadSharedApplicationDataRecordsActivityIntent API invoked")
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest.action)
            putExtra("card_use_case_request", cardRequest)
            // The requested record indexes travel in the intent under "sharedCardSpaceIndexes".
            putExtra("sharedCardSpaceIndexes", indexes)
            putExtra("shared_application_data", true)
        }
    }

    /**
     * The action is fixed to BlockCard, and the handler builds its own CardRequest from that
     * action name. The caller's request, which may be null, is carried only under
     * "blacklist_card_request".
     */
    override fun getBlockCardActivityIntent(request: BlacklistCardRequest?): Intent {
        Logger.debug(TAG, "getBlockCardActivityIntent API invoked")
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", Actions.BlockCard.name)
            putExtra("card_use_case_request", CardRequest(Actions.BlockCard.name))
            putExtra("blacklist_card_request", request)
        }
    }

    override fun getCreateSVAEVoucherActivityIntent(
        cardRequest: CardRequest,
        eVoucherSVARequest: EVoucherSVA
    ): Intent {
        // The request's action is included in the log message, as in the other SVA methods.
        Logger.debug(
            TAG,
            "getCreateSVAEVoucherActivityIntent API invoked ${cardRequest.action}"
        )
        return routeManager.eVoucherSvaIntent(cardRequest, eVoucherSVARequest)
    }

    /**
     * Uses the landing intent with purpose code 4, the third code used alongside 5 and 6 above.
     */
    override fun getBioTokenActivityIntent(userBioTokenRequest: UserBioTokenRequest): Intent {
        Logger.debug(TAG, "getBioTokenGenerationActivityIntent API invoked")
        return routeManager.biometricIntentFactory.landingIntent().apply {
            putExtra("user_biometric_request", userBioTokenRequest)
            putExtra("biometricCapturePurpose", 4)
        }
    }

    override fun getCreateSVAFinancialActivityIntent(
        cardRequest: CardRequest,
        financialSVARequest: FinancialSVA
    ): Intent {
        Logger.debug(
            TAG,
            "getCreateSVAFinancialActivityIntent API invoked ${cardRequest.action}"
        )
        return routeManager.financialSvaIntent(cardRequest, financialSVARequest)
    }

    override fun getAddBiometricsActivityIntent(
        cardRequest: CardRequest,
        consentId: String,
        modality: List<Modality>
    ): Intent {
        Logger.debug(TAG, "getAddBiometricsActivityIntent API invoked")
        return routeManager.addBiometricIntent(cardRequest, consentId, modality)
    }

    override fun getReadSVAActivityIntent(cardRequest: CardRequest, svaUnit: String): Intent {
        Logger.debug(
            TAG,
            "getReadSVAActivityIntent API invoked ${cardRequest.action}"
        )
        return routeManager.svaUnitIntent(cardRequest, svaUnit)
    }

    /**
     * Reading the SVA list needs only the card request, so the general plainCardIntent helper is
     * used rather than an SVA-specific one.
     */
    override fun getReadSVAListActivityIntent(cardRequest: CardRequest): Intent {
        Logger.debug(
            TAG,
            "getReadSVAListActivityIntent API invoked ${cardRequest.action}"
        )
        return routeManager.plainCardIntent(cardRequest)
    }

    override fun getSVAOperationActivityIntent(
        cardRequest: CardRequest,
        svaOperation: SVAOperation
    ): Intent {
        Logger.debug(
            TAG,
            "getSVAOperationActivityIntent API invoked ${cardRequest.action}"
        )
        return routeManager.svaOperationIntent(cardRequest, svaOperation)
    }

    override fun getConsumerDeviceNumberActivityIntent(cardRequest: CardRequest): Intent {
        Logger.debug(TAG, "getConsumerDeviceNumberActivityIntent API invoked")
        return routeManager.consumerDeviceNumberIntent(cardRequest)
    }

    /**
     * Blocks until the router returns the data integrity key response.
     */
    override fun getSVADataIntegrityKey(request: SVADataIntegrityKeyRequest): SVADataIntegrityKeyResponse {
        Logger.debug(TAG, "getSVADataIntegrityKey API invoked")
        return runBlocking {
            routeManager.svaDataIntegrityKey(request)
        }
    }

    /**
     * Returns the router's Int result directly and blocks until the validation suspend call
     * completes.
     */
    override fun validateReliantApp(
        appId: String,
        instanceId: String,
        versionCode: String
    ): Int {
        Logger.debug(TAG, "validateReliantApp invoked")
        return runBlocking {
            routeManager.validateReliantApp(appId, instanceId, versionCode)
        }
    }

    override fun getBioTokenJWTActivityIntent(jwt: String, reliantAppGUID: String): Intent {
        Logger.debug(
            TAG,
            "getBioTokenJWTActivityIntent API invoked"
        )
        return routeManager.biometricIntentFactory.bioTokenIntent(jwt, reliantAppGUID)
    }

    override fun getRegistrationDataActivityIntent(cardRequest: CardRequest): Intent {
        Logger.debug(TAG, "getRegistrationDataActivityIntent API invoked")
        return routeManager.cardOnlyIntent(cardRequest)
    }

    override fun getUpdateCardProfileActivityIntent(
        cardRequest: CardRequest
    ): Intent {
        Logger.debug(TAG, "getUpdateCardProfileActivityIntent API invoked")
        return routeManager.cardRequestIntent(cardRequest)
    }

    /**
     * The !! operators throw NullPointerException for a null JWT or GUID before the factory is
     * called. The third argument is false here and true in the V2 method, which is their only
     * difference.
     */
    override fun getRegisterUserForBioTokenActivityIntent(jwt: String?, reliantAppGUID: String?): Intent {
        Logger.debug(
            TAG,
            "getRegisterUserForBioTokenActivityIntent API invoked"
        )
        return routeManager.biometricIntentFactory.registrationIntent(
            jwt!!,
            reliantAppGUID!!,
            false,
            null
        )
    }

    override fun getRegisterUserForBioTokenActivityIntentV2(jwt: String?, reliantAppGUID: String?): Intent {
        Logger.debug(
            TAG,
            "getRegisterUserForBioTokenActivityIntentV2 API invoked"
        )
        return routeManager.biometricIntentFactory.registrationIntent(
            jwt!!,
            reliantAppGUID!!,
            true,
            null
        )
    }

    /**
     * Named arguments pass useNewDataClass = true together with the caller's operation mode. The
     * factory's result is returned as the nullable Intent this method declares.
     */
    override fun getRegisterUserForBioTokenActivityIntentWithOperationMode(
        jwt: String,
        reliantAppGUID: String,
        operationMode: OperationMode
    ): Intent? {
        Logger.debug(
            TAG,
            "getRegisterUserForBioTokenActivityIntentWithOperationMode API invoked"
        )
        return routeManager.biometricIntentFactory.registrationIntent(
            jwt = jwt,
            reliantAppGUID = reliantAppGUID,
            useNewDataClass = true,
            operationMode = operationMode
        )
    }

    /**
     * Blocks until the router finishes the key exchange and returns its response.
     */
    override fun exchangeKey(keyExchangeRequest: KeyExchangeRequest): KeyExchangeResponse {
        Logger.debug(TAG, "exchangeKey API invoked")
        return runBlocking {
            routeManager.exchangeKey(keyExchangeRequest)
        }
    }


    /**
     * Blocks until the router returns the schema response for the given request.
     */
    override fun getDataSchema(dataSchemaRequest: DataSchemaRequest): DataSchemaResponse {
        Logger.debug(TAG, "getDataSchema API invoked")
        return runBlocking {
            routeManager.dataSchema(dataSchemaRequest)
        }
    }

    override fun getWriteProgramSpaceActivityIntent(
        cardRequest: CardRequest,
        writeProgramSpaceDataRequest: WriteProgramSpaceDataRequest
    ): Intent {
        Logger.debug(TAG, "getWriteProgramSpaceActivityIntent API invoked")
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest.action)
            putExtra("card_use_case_request", cardRequest)
            // The write request is stored under "sharedCardSpace". This is the same key that
            // getReadSharedApplicationDataBlockActivityIntent sets to a Boolean, so the value type
            // under that key depends on the action.
            putExtra("sharedCardSpace", writeProgramSpaceDataRequest)
        }
    }

    override fun getReadProgramSpaceActivityIntent(cardRequest: CardRequest): Intent {
        Logger.debug(TAG, "getReadProgramSpaceActivityIntent API invoked")
        // A program space read carries only the action and the card request, with no shared flag
        // or indexes.
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", cardRequest.action)
            putExtra("card_use_case_request", cardRequest)
        }
    }

    /**
     * The action is fixed to BatchCardOperation and no "card_use_case_request" is added. The whole
     * batch request travels under "batch_card_request".
     */
    override fun getBatchOperationActivityIntent(batchOperationRequest: BatchOperationRequest): Intent {
        Logger.debug(TAG, "getBatchOperationActivityIntent API invoked")
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", Actions.BatchCardOperation.name)
            putExtra("batch_card_request", batchOperationRequest)
        }
    }

    override fun getGenerateCpUserProfileActivityIntent(
        generateCpUserProfileRequest: GenerateCpUserProfileRequest
    ): Intent {
        Logger.debug(TAG, "getGenerateCpUserProfileActivityIntent API invoked")
        // Profile generation goes through the QR factory's launch intent rather than a card
        // intent, and the payload travels under the generic "request" key.
        return routeManager.qrIntentFactory.launchIntent().apply {
            putExtra("launch_action", Actions.GenerateCpUserProfile.name)
            putExtra("request", generateCpUserProfileRequest)
        }
    }

    /**
     * Like getBlockCardActivityIntent, this builds its own CardRequest from the fixed action name.
     * The caller's possibly null request goes under its own key.
     */
    override fun getBlacklistFormFactorActivityIntent(blacklistFormFactorRequest: BlacklistFormFactorRequest?): Intent {
        Logger.debug(TAG, "getBlacklistFormFactorActivityIntent API invoked")
        return routeManager.cardIntentFactory.getEncryptedIntent().apply {
            putExtra("launch_action", Actions.BlacklistFormFactor.name)
            putExtra("blacklist_form_factor_request", blacklistFormFactorRequest)
            putExtra("card_use_case_request", CardRequest(Actions.BlacklistFormFactor.name))
        }
    }

    override fun getPasscodeVerificationActivityIntent(verifyPasscodeRequest: VerifyPasscodeRequest): Intent {
        Logger.debug(TAG, "getPasscodeVerificationActivityIntent API invoked")
        // The when has no else branch and is used as the return value, so the compiler requires
        // its cases to cover every FormFactor value. A new value would have to be added here.
        return when (verifyPasscodeRequest.formFactor) {
            // Verification with no form factor shares the QR flow, receiving the whole request
            // under "request".
            FormFactor.NONE, FormFactor.QR ->
                routeManager.qrIntentFactory.launchIntent().apply {
                    putExtra("launch_action", Actions.VerifyPasscode.name)
                    putExtra(
                        "request",
                        verifyPasscodeRequest
                    )
                }
            // For a card, only the programGUID and passcode are copied into a new CardRequest with
            // the VerifyPasscode action; the form factor itself is not passed on. For example, a
            // request with programGUID "p" and passcode "1234" becomes
            // CardRequest("VerifyPasscode", "p", passcode = "1234").
            FormFactor.CARD -> {
                val cardRequest = CardRequest(
                    Actions.VerifyPasscode.name,
                    verifyPasscodeRequest.programGUID,
                    passcode = verifyPasscodeRequest.passcode
                )
                routeManager.cardIntentFactory.getEncryptedIntent().apply {
                    putExtra("launch_action", cardRequest.action)
                    putExtra("card_use_case_request", cardRequest)
                }
            }
        }
    }

    override fun getUpgradeConsumerDeviceActivityIntent(upgradeConsumerDeviceRequest: UpgradeConsumerDeviceRequest): Intent {
        Logger.debug(TAG, "getUpgradeConsumerDeviceActivityIntent API invoked")
        return routeManager.qrIntentFactory.launchIntent().apply {
            putExtra("launch_action", Actions.UpgradeConsumerDeviceToCard.name)
            putExtra("request", upgradeConsumerDeviceRequest)
        }
    }

    override fun getBatchOperationActivityIntentV1(batchOperationRequestV1: BatchOperationRequestV1): Intent {
        Logger.debug(TAG, "getBatchOperationActivityIntentV1 API invoked")
        // The V1 batch request is delegated to batchIntent, unlike the older batch method above,
        // which builds its intent by hand.
        return routeManager.batchIntent(batchOperationRequestV1)
    }

    /**
     * Parses a JSON string into UnifiedRequest and lets the router choose the intent for it.
     */
    override fun executeKernelUnifiedApi(request: String): Intent {
        // A new Moshi instance is built on every call. Rfc3339DateJsonAdapter handles Date fields and
        // KotlinJsonAdapterFactory supplies the adapters of the other classes.
        val moshi = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
        val adapter = moshi.adapter(UnifiedRequest::class.java)
        var unifiedRequest: UnifiedRequest? = null

        // A request that cannot be parsed is routed as null.
        try {
            // Malformed JSON makes fromJson throw, and the catch only prints the stack trace
            // rather than using Logger. fromJson can also return null for a JSON null literal.
            unifiedRequest = adapter.fromJson(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Whatever the parse outcome, the router is always called, including with null. The Intent
        // it returns is passed back unchanged.
        return routeManager.intentFor(unifiedRequest)

    }

    /**
     * The environment is looked up on every call through the repository's config settings. The
     * subject ID and additional data are passed by name only on this path.
     */
    override fun getBioTokenRegistrationWithLearningModeActivityIntent(
        jwt: String,
        reliantAppGUID: String,
        operationMode: OperationMode,
        subjectId: String,
        additionalData: Map<String, String>
    ): Intent? {
        Logger.debug(
            TAG,
            "getBioTokenRegistrationWithLearningModeActivityIntent API invoked"
        )

        // Learning mode is only offered in the sandbox environment.
        return if (environmentInfoRepository.getEnvironmentInfo().config.settings.environment == BuildEnvironment.SANDBOX) {
            routeManager.biometricIntentFactory.registrationIntent(
                jwt = jwt,
                reliantAppGUID = reliantAppGUID,
                operationMode = operationMode,
                subjectId = subjectId,
                additionalData = additionalData,
            )
        } else {
            // Outside the sandbox the factory is never called, so callers must handle a null
            // Intent from this method.
            null
        }

    }
}
