/*
 * Builds Android Intents from requests and also runs a few use cases directly. intentFor is the
 * main entry point. It matches a request's numeric action against Command values, parses the JSON
 * payload into the matching model, and builds a CardRequest or other model. It then passes that to
 * one of the builder methods here, which add extras such as "launch_action" and
 * "card_use_case_request" to a base intent from one of three injected factories. Most successful
 * results are tagged with their command number, and failures come back as a plain Intent carrying
 * an error instead of a thrown exception. The suspend methods at the end share the context,
 * dependency injector and dispatch provider with the consent branch of intentFor.
 */
package router

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.google.gson.Gson
import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.ConsentValue
import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.request.GetRegistrationDataRequest
import com.sylatix.compass.domain.models.card.request.ReadAppDataBlobRequest
import com.sylatix.compass.domain.models.card.request.ReadAppDataRequest
import com.sylatix.compass.domain.models.card.request.UpdateProfileRequest
import com.sylatix.compass.domain.models.card.request.VerifyPasscodeRequest
import com.sylatix.compass.domain.models.card.request.WriteAppDataRecordsRequest
import com.sylatix.compass.domain.models.card.request.WriteApplicationDataBlockRequest
import com.sylatix.compass.domain.models.card.request.WritePasscodeRequest
import com.sylatix.compass.domain.models.card.request.WriteProfileApiRequest
import com.sylatix.compass.domain.models.device.ConsumerDeviceNumberRequest
import com.sylatix.compass.domain.models.svarequest.CreateSVARequest
import com.sylatix.compass.domain.models.svarequest.ReadSVAListRequest
import com.sylatix.compass.domain.models.svarequest.ReadSVARequest
import com.sylatix.compass.domain.models.svarequest.SVAOperationRequest
import com.sylatix.compass.kernel.core.model.batch.UnifiedBatchOperationRequest
import com.sylatix.compass.kernel.core.model.batch.toBatchOperationRequest
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.kernel.core.util.UnifiedConsent
import com.sylatix.compass.kernel.core.util.UnifiedConsentResponse
import com.sylatix.compass.kernel.core.util.UserIdentification
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.biometric.AddBiometricsRequest
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.consent.ConsentResponse
import com.sylatix.compass.model.KeyExchangeRequest
import com.sylatix.compass.model.KeyExchangeResponse
import com.sylatix.compass.model.one_api.UnifiedRequest
import com.sylatix.compass.model.passcode.RegisterWithPassCodeResponse
import com.sylatix.compass.model.programspace.DataSchemaRequest
import com.sylatix.compass.model.programspace.DataSchemaResponse
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse
import com.sylatix.compass.model.userrole.RoleAssignmentRequest
import com.sylatix.compass.model.userrole.RoleAssignmentResponse
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.EVoucherType
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVAOperation
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import java.util.Date
import kotlinx.coroutines.runBlocking
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import common.KernelIntentFactory as QrIntentFactory
import o.BiometricRouter as BiometricIntentFactory
import o.DataHolderResult.Companion.createApiError as createError
import o.DataHolderResult.Companion.putActionExtra as putActionValue
import o.DataHolderResult.Companion.putErrorExtra as putError
import o.DataHolderResult.Companion.serializeResponse as toUnifiedData
import o.DataHolderResult.Companion.toCardRequest as cardRequestFrom
import o.DataHolderResult.Companion.toOperationType
import o.DispatchProvider
import o.EncodingUtils as DataDecoder

/**
 * Holds no mutable state: every method either builds a fresh Intent or forwards to useCaseFactory.
 * context, dependencyInjector and dispatchProvider are passed unchanged into each use case call.
 * The three factories supply base intents, and the builders below only add extras to them. Because
 * putExtra returns the same Intent, the chained calls and apply blocks all change the one object
 * the factory returned.
 */
class RouteManager(
    private val context: Context,
    val dependencyInjector: DependencyInjector,
    val cardIntentFactory: CardIntentFactory,
    val biometricIntentFactory: BiometricIntentFactory,
    val qrIntentFactory: QrIntentFactory,
    private val useCaseFactory: UseCaseFactory,
    private val dispatchProvider: DispatchProvider
) {

    /**
     * The action name goes in "launch_action" and the whole request in "card_use_case_request".
     * The cast to Parcelable selects the Parcelable overload of putExtra rather than another one.
     */
    fun cardIntent(cardRequest: CardRequest): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
    }

    /**
     * Picks the target by formFactor. CARD and every value other than QR both capture biometrics
     * through a CaptureBiometricRequest built from the same four registration fields. CARD sends
     * it to the card screen along with a RegisterUserWithCard CardRequest, while the fallback
     * sends it to the biometric landing screen. QR skips the capture request and forwards the
     * whole registration request instead.
     */
    fun registerUserIntent(registerUserRequest: RegisterUserRequest): Intent {
        return when (registerUserRequest.formFactor) {
            FormFactor.CARD -> {
                // Built positionally from the action name and programId; every other CardRequest
                // field keeps its default value.
                val generateBiometricClientProfileRequest =
                    CardRequest(Actions.RegisterUserWithCard.name, registerUserRequest.programId)
                val userBiometricRequest = CaptureBiometricRequest(
                    programId = registerUserRequest.programId,
                    biometricConsentId = registerUserRequest.biometricConsentId,
                    modality = registerUserRequest.modality,
                    forcedModalityFlag = registerUserRequest.modalityFlag)
                // One intent carries both the card request and the capture request, so the card
                // screen receives both together.
                val generateBiometricClientProfileActivity = cardIntentFactory.getEncryptedIntent().apply {
                    putExtra("launch_action", generateBiometricClientProfileRequest.action)
                    putExtra("card_use_case_request", generateBiometricClientProfileRequest as Parcelable)
                    putExtra("user_biometric_request", userBiometricRequest as Parcelable)
                    // Both biometric branches send the same purpose value, 1.
                    putExtra("biometricCapturePurpose", 1)
                }
                generateBiometricClientProfileActivity
            }
            // The QR screen receives the RegisterUserRequest itself as a Parcelable under
            // "request", with the RegisterBioCPUserProfile action, and no CaptureBiometricRequest
            // is built.
            FormFactor.QR -> {
                qrIntentFactory.launchIntent()
                    .putExtra("launch_action", Actions.RegisterBioCPUserProfile.name)
                    .putExtra("request", registerUserRequest as Parcelable)
            } else -> {
                // Reached for every formFactor except CARD and QR. This intent carries no
                // "launch_action" and no card request; the capture request and purpose are its
                // only extras.
                val userBiometricRequest = CaptureBiometricRequest(
                    programId = registerUserRequest.programId,
                    biometricConsentId = registerUserRequest.biometricConsentId,
                    modality = registerUserRequest.modality,
                    forcedModalityFlag = registerUserRequest.modalityFlag)
                val generateBiometricClientProfileActivity = biometricIntentFactory.landingIntent().apply {
                    putExtra("user_biometric_request", userBiometricRequest as Parcelable)
                    putExtra("biometricCapturePurpose", 1)
                }
                generateBiometricClientProfileActivity
            }
        }
    }

    /**
     * Serializes the registration request to JSON with Gson rather than passing it as a
     * Parcelable. The card path stores that JSON under "basic_user_register_different_program"
     * next to the card request. The QR path stores it under "request" together with only the
     * action name. Because this when is used as a value, Kotlin requires it to cover every
     * FormFactor, so adding a form factor means adding a branch here before the code compiles.
     */
    fun basicRegisterIntent(cardRequest: CardRequest, registerBasicUserRequest: RegisterBasicUserRequestV2): Intent {
        return when (registerBasicUserRequest.formFactor) {
            FormFactor.CARD -> {
                cardIntentFactory.getEncryptedIntent()
                    .putExtra("launch_action", cardRequest?.action)
                    .putExtra("card_use_case_request", cardRequest as Parcelable)
                    .putExtra("basic_user_register_different_program",
                        Gson().toJson(registerBasicUserRequest, registerBasicUserRequest.javaClass))
            } FormFactor.QR, FormFactor.NONE -> {
                // NONE shares the QR route, and no card_use_case_request is attached on this path.
                qrIntentFactory.launchIntent()
                    .putExtra("launch_action", cardRequest.action)
                    .putExtra("request",
                        Gson().toJson(registerBasicUserRequest, registerBasicUserRequest.javaClass))
            }
        }
    }

    /**
     * The application data block travels as its own Parcelable extra beside the card request.
     * intentFor builds that block from a decoded payload and an isShared flag.
     */
    fun appDataBlockIntent(cardRequest: CardRequest, applicationDataBlock: ApplicationDataBlock): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("app_data_block", applicationDataBlock as Parcelable)
    }

    /**
     * isProgramSpace is stored under "sharedCardSpace"; intentFor passes the blob request's
     * isShared flag into this parameter.
     */
    fun sharedCardSpaceIntent(cardRequest: CardRequest, isProgramSpace: Boolean): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("sharedCardSpace", isProgramSpace)
    }

    /**
     * The index array is passed through as given, so an empty array or one with repeated indexes
     * reaches the card screen unchanged.
     */
    fun sharedCardSpaceIndexesIntent(cardRequest: CardRequest, indexes: IntArray): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("sharedCardSpaceIndexes", indexes)
    }

    /**
     * Shares the "sva_request" key with financialSvaIntent; only the Parcelable type stored under
     * it differs.
     */
    fun eVoucherSvaIntent(cardRequest: CardRequest, eVoucherSVARequest: EVoucherSVA): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("sva_request", eVoucherSVARequest as Parcelable)
    }

    /**
     * Uses the same "sva_request" key as eVoucherSvaIntent, here holding a FinancialSVA that
     * carries only the unit set by intentFor.
     */
    fun financialSvaIntent(cardRequest: CardRequest, financialSVARequest: FinancialSVA): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("sva_request", financialSVARequest as Parcelable)
    }

    /**
     * Both branches build the same ValidateBiometricsProfile and send it as Gson JSON under
     * "addBiometricRequest"; only the base intent differs. rID and programGuid must be non-null,
     * because the !! throws NullPointerException otherwise, which intentFor turns into a Bad
     * Request intent. Since this when is an expression, CARD, QR and NONE are the full set of form
     * factors it can receive.
     */
    fun addBiometricIntent(cardRequest: CardRequest, consentId: String, modality: List<Modality>): Intent {
        return when (cardRequest.formFactor) {
            FormFactor.CARD -> {
                val profile = ValidateBiometricsProfile(
                    cardRequest.rID!!,
                    cardRequest.programGuid!!,
                    consentId, modality,
                    cardRequest.formFactor,
                    cardRequest.cpUserProfile)
                cardIntentFactory.getEncryptedIntent()
                    .putExtra("launch_action", cardRequest.action)
                    .putExtra("card_use_case_request", cardRequest as Parcelable)
                    .putExtra("addBiometricRequest",
                        Gson().toJson(profile, profile.javaClass))
            }
            FormFactor.QR, FormFactor.NONE -> {
                val profile = ValidateBiometricsProfile(
                    cardRequest.rID!!,
                    cardRequest.programGuid!!,
                    consentId, modality,
                    cardRequest.formFactor,
                    cardRequest.cpUserProfile)
                qrIntentFactory.launchIntent()
                    .putExtra("launch_action", cardRequest.action)
                    .putExtra("card_use_case_request", cardRequest as Parcelable)
                    .putExtra("addBiometricRequest",
                        Gson().toJson(profile, profile.javaClass))
            }
        }
    }

    /**
     * Logs the unit after the extras are set. also returns the same intent, so the logging does
     * not change the result.
     */
    fun svaUnitIntent(cardRequest: CardRequest, svaUnit: String): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("SVA_UNIT", svaUnit).also { Logger.debug("CardIntents", "READ SVA Unit : $svaUnit") }
    }

    /**
     * Same extras as cardIntent; intentFor uses it for the SVA list read.
     */
    fun plainCardIntent(cardRequest: CardRequest): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
    }

    /**
     * The SVAOperation extra holds the unit, amount and operation type that intentFor copies out
     * of the request payload.
     */
    fun svaOperationIntent(cardRequest: CardRequest, svaOperation: SVAOperation): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .putExtra("sva_operation", svaOperation as Parcelable)
    }

    /**
     * Same extras as cardIntent; only programGuid is written to the debug log.
     */
    fun consumerDeviceNumberIntent(cardRequest: CardRequest): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
            .also { Logger.debug("CardIntents", "CONSUMER_DEVICE_NUMBER2 >> getConsumerDeviceNumberActivityIntent() programGuid : ${cardRequest.programGuid}") }
    }

    /**
     * Same extras as cardIntent; intentFor uses it for the registration data read.
     */
    fun cardOnlyIntent(cardRequest: CardRequest): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
    }

    /**
     * Same extras as cardIntent; intentFor uses it for the card profile update.
     */
    fun cardRequestIntent(cardRequest: CardRequest): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", cardRequest.action)
            .putExtra("card_use_case_request", cardRequest as Parcelable)
    }

    /**
     * Unlike the other card builders, the launch action is fixed and no card_use_case_request is
     * set. The batch request travels alone under "batch_card_request_v1".
     */
    fun batchIntent(batchOperationRequestV1: BatchOperationRequestV1): Intent {
        return cardIntentFactory.getEncryptedIntent()
            .putExtra("launch_action", Actions.BatchCardOperationV1.name)
            .putExtra("batch_card_request_v1", batchOperationRequestV1 as Parcelable)
    }

    /**
     * Delegates entirely to the biometric factory, passing jwt and reliantAppGuid through
     * unchanged.
     */
    fun userIdentificationIntent(jwt: String, reliantAppGuid: String): Intent {
        return biometricIntentFactory.identificationIntent(jwt, reliantAppGuid)
    }

    // Payloads are JSON, parsed with a Date adapter and the Kotlin adapter factory; an unparsable
    // payload becomes null and fails the request, which ends in a "Bad Request" intent.
    fun intentFor(request: UnifiedRequest?): Intent {
        // Everything inside this try reports failure by throwing, including the !! checks after
        // each parse and the runBlocking consent call. That makes the catch at the end the single
        // error exit. Only Exception is caught, so an Error still propagates to the caller.
        return try {
            // Each branch compares the numeric action with one Command value, and the first match
            // wins. toInt() leaves an Int unchanged. A null request makes every comparison false,
            // so it ends in the "API Not Supported" branch rather than in Bad Request.
            if (request?.action?.toInt() == Command.BasicRegistrationDifferentProgram.value) {
                // A new Moshi instance and adapter are built each time a branch runs; nothing is
                // cached between requests.
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<RegisterBasicUserRequestV2>(RegisterBasicUserRequestV2::class.java, Util.NO_ANNOTATIONS, null)
                // Parse errors are printed and turned into null here, so the !! check that follows
                // is what actually aborts the branch.
                val registerReq = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Logged before the null check, so this line appears even when the payload failed
                // to parse.
                Logger.log("RouteManager", "getBasicRegistrationDifferentProgramIntent Invoked")
                // A bare !! expression: it throws NullPointerException after a failed parse, and
                // otherwise lets Kotlin smart-cast registerReq to non-null for the lines below.
                // Every parsing branch repeats this pattern.
                registerReq!!
                // Only the action and programGUID go into the card request. The full parsed
                // request is passed separately to basicRegisterIntent, whose formFactor decides
                // between the card and QR screens.
                val cardRequest = CardRequest(
                    action = Actions.BasicRegistrationDifferentProgram.name,
                    programGuid = registerReq.programGUID)
                basicRegisterIntent(cardRequest, registerReq).apply { putExtra("unified_action", Command.BasicRegistrationDifferentProgram.value) }
            } else if (request?.action?.toInt() == Command.ConsumerDeviceNumber.value) {
                // Only programGuid is taken from this payload; consumerDeviceNumberIntent then
                // logs it before returning.
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<ConsumerDeviceNumberRequest>(ConsumerDeviceNumberRequest::class.java, Util.NO_ANNOTATIONS, null)
                val registerReq = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getConsumerDeviceNumberIntent Invoked")
                registerReq!!
                val cardRequest = CardRequest(action = Actions.ConsumerDeviceNumber.name, programGuid = registerReq.programGuid)
                consumerDeviceNumberIntent(cardRequest).apply { putExtra("unified_action", Command.ConsumerDeviceNumber.value) }
            } else if (request?.action?.toInt() == Command.SaveBiometricConsent.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<UnifiedConsent>(UnifiedConsent::class.java, Util.NO_ANNOTATIONS, null)
                val saveConsentRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getSaveBiometricConsentIntent Invoked")
                saveConsentRequest!!
                // This branch launches nothing: the Intent has no component and already holds the
                // result. The consent use case runs here under runBlocking, which blocks the
                // calling thread until it finishes. Any exception it throws leaves through the
                // outer catch as Bad Request.
                Intent().apply {
                    putExtra("unified_action", Command.SaveBiometricConsent.value)
                    // consentValue arrives as a number and is compared with ACCEPT's ordinal.
                    // Exactly that number gives ACCEPT, and any other value, including
                    // out-of-range ones such as -1 or 99, gives DECLINE.
                    val consent = Consent(
                        when (saveConsentRequest.consentValue) {
                            ConsentValue.ACCEPT.ordinal -> ConsentValue.ACCEPT
                            else -> ConsentValue.DECLINE
                        },
                        saveConsentRequest.programID)
                    val consentResponse: ConsentResponse = runBlocking {
                        useCaseFactory.saveBiometricConsent(context, dependencyInjector, dispatchProvider, consent)
                    }
                    // The response status is flattened to its ordinal number; the message, consent
                    // id and error code are copied as they are.
                    putExtra("unified_data",
                        UnifiedConsentResponse(
                            consentResponse.responseStatus.ordinal,
                            consentResponse.message,
                            consentResponse.consentId,
                            consentResponse.errorCode
                        ).toUnifiedData(Command.SaveBiometricConsent.value, true))
                }
            } else if (request?.action?.toInt() == Command.UserIdentification.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<UserIdentification>(UserIdentification::class.java, Util.NO_ANNOTATIONS, null)
                val userRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getUserIdentificationIntent Invoked")
                userRequest!!
                // The identification screen gets the jwt and reliantAppGuid from the payload, plus
                // two extras added here.
                userIdentificationIntent(userRequest.jwt, userRequest.reliantAppGuid).apply {
                    putExtra("unified_action", Command.UserIdentification.value)
                    // cache_hashes is stored as the string form of cacheHashesIfIdentified through
                    // a template, so a receiver must read it as a String, not as its original
                    // type.
                    putExtra("cache_hashes", "${userRequest.cacheHashesIfIdentified}")
                }
            } else if (request?.action?.toInt() == Command.AddBiometrics.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<AddBiometricsRequest>(AddBiometricsRequest::class.java, Util.NO_ANNOTATIONS, null)
                val addBioRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getAddBiometricsIntent Invoked")
                addBioRequest!!
                // The card request carries rID, programGUID, formFactor and cpUserProfile.
                // addBiometricIntent then requires rID and programGUID to be non-null and picks
                // the screen by formFactor.
                val cardRequest = CardRequest(
                    action = Actions.AddBiometricsWithFormFactor.name,
                    programGuid = addBioRequest.programGUID,
                    rID = addBioRequest.rId,
                    formFactor = addBioRequest.formFactor,
                    cpUserProfile = addBioRequest.cpUserProfile)
                // consentId and modality come straight from the parsed payload.
                addBiometricIntent(cardRequest, addBioRequest.consentId, addBioRequest.modality as MutableList<Modality>).apply {
                    putExtra("unified_action", Command.AddBiometrics.value) }
            } else if (request?.action?.toInt() == Command.BiometricRegistration.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<RegisterUserRequest>(RegisterUserRequest::class.java, Util.NO_ANNOTATIONS, null)
                val registerReq = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getRegistrationIntent Invoked")
                registerReq!!
                // The formFactor inside the payload chooses the screen, through
                // registerUserIntent.
                registerUserIntent(registerReq).apply { putExtra("unified_action", Command.BiometricRegistration.value) }
            } else if (request?.action?.toInt() == Command.BatchCardOperationV1.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<UnifiedBatchOperationRequest>(UnifiedBatchOperationRequest::class.java, Util.NO_ANNOTATIONS, null)
                val batchCardOperationrequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getBatchCardOperationIntent Invoked")
                batchCardOperationrequest!!
                // The unified batch model is converted to the V1 model first, because batchIntent
                // accepts only BatchOperationRequestV1.
                batchIntent(batchCardOperationrequest.toBatchOperationRequest()).apply { putExtra("unified_action", Command.BatchCardOperationV1.value) }
            } else if (request?.action?.toInt() == Command.ReadProfile.value) {
                Logger.log("RouteManager", "getReadProfileIntent Invoked")
                // No payload is read for this command; the card request carries only the action.
                cardIntent(CardRequest(action = Actions.ReadProfile.name)).apply { putExtra("unified_action", Command.ReadProfile.value) }
            } else if (request?.action?.toInt() == Command.WritePasscode.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<WritePasscodeRequest>(WritePasscodeRequest::class.java, Util.NO_ANNOTATIONS, null)
                val writePasscodeRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getWritePasscodeIntent Invoked")
                writePasscodeRequest!!
                // The passcode travels inside the CardRequest together with programGuid and rID.
                // The command tag is added through putActionValue rather than a direct putExtra,
                // as in all the branches from here on.
                cardIntent(CardRequest(
                    action = Actions.WritePasscode.name,
                    programGuid = writePasscodeRequest.programGuid,
                    rID = writePasscodeRequest.rID,
                    passcode = writePasscodeRequest.passcode))
                    .apply { putActionValue(Command.WritePasscode.value) }
            } else if (request?.action?.toInt() == Command.VerifyPasscode.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<VerifyPasscodeRequest>(VerifyPasscodeRequest::class.java, Util.NO_ANNOTATIONS, null)
                val verifyPINRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getVerifyPasscodeIntent Invoked")
                verifyPINRequest!!
                // formFactor arrives as text, and FormFactor.valueOf needs an exact,
                // case-sensitive constant name. For example, "CARD" works, but "card" throws
                // IllegalArgumentException and the whole call returns Bad Request.
                cardIntent(CardRequest(
                    action = Actions.VerifyPasscode.name,
                    passcode = verifyPINRequest.passcode,
                    programGuid = verifyPINRequest.programGUID,
                    formFactor = FormFactor.valueOf(verifyPINRequest.formFactor),
                    cpUserProfile = verifyPINRequest.qrCpUserProfile))
                    .apply { putActionValue(Command.VerifyPasscode.value) }
            } else if (request?.action?.toInt() == Command.UpdateCardProfile.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<UpdateProfileRequest>(UpdateProfileRequest::class.java, Util.NO_ANNOTATIONS, null)
                val updateProfileRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getUpdateCardProfileIntent Invoked")
                updateProfileRequest!!
                // Only programGuid and rID are copied from this payload into the card request.
                cardRequestIntent(CardRequest(action = Actions.UpdateCardProfile.name, programGuid = updateProfileRequest.programGuid, rID = updateProfileRequest.rID))
                    .apply { putActionValue(Command.UpdateCardProfile.value) }
            } else if (request?.action?.toInt() == Command.WriteProfileApi.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<WriteProfileApiRequest>(WriteProfileApiRequest::class.java, Util.NO_ANNOTATIONS, null)
                val writeProfileRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getWriteProfileApiIntent Invoked")
                writeProfileRequest!!
                // overwrite_card is added after cardIntent returns, as a separate extra beside the
                // card request rather than inside it.
                cardIntent(CardRequest(action = Actions.WriteProfileApi.name, programGuid = writeProfileRequest.programGuid, rID = writeProfileRequest.rID))
                    .putExtra("overwrite_card", writeProfileRequest.overwrite)
                    .apply { putActionValue(Command.WriteProfileApi.value) }
            } else if (request?.action?.toInt() == Command.ReadAppDataChunks.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<ReadAppDataRequest>(ReadAppDataRequest::class.java, Util.NO_ANNOTATIONS, null)
                val readAppDataChunksRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getReadAppDataChunksIntent Invoked")
                readAppDataChunksRequest!!
                // The requested indexes go as a separate IntArray extra, while the card request
                // carries programGuid, rID and reliantAppGuid.
                sharedCardSpaceIndexesIntent(
                    CardRequest(
                        action = Actions.ReadAppDataChunks.name,
                        programGuid = readAppDataChunksRequest.programGuid,
                        rID = readAppDataChunksRequest.rID,
                        reliantAppGuid = readAppDataChunksRequest.reliantAppGuid),
                    readAppDataChunksRequest.indexes)
                    .apply { putActionValue(Command.ReadAppDataChunks.value) }
            } else if (request?.action?.toInt() == Command.WriteAppDataRecord.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<WriteAppDataRecordsRequest>(WriteAppDataRecordsRequest::class.java, Util.NO_ANNOTATIONS, null)
                val writeAppDataRecordRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getWriteAppDataRecordIntent Invoked")
                writeAppDataRecordRequest!!
                // Records are rebuilt one by one in payload order. Each keeps its index, its chunk
                // goes through DataDecoder.decode, and the request-level isShared flag is applied
                // to every record. An empty record list yields an empty list and still builds the
                // intent, and if decode throws, the call returns Bad Request.
                val appRecords = arrayListOf<ApplicationRecord>()
                writeAppDataRecordRequest.appDataRecord.toList().forEach {
                    appRecords.add(ApplicationRecord(it.index, DataDecoder.decode(it.chunk), writeAppDataRecordRequest.isShared))
                }
                // This command uses the factory's writeRecordsIntent directly instead of one of
                // this class's builders.
                cardIntentFactory.writeRecordsIntent(
                    CardRequest(
                        action = Actions.WriteAppDataRecord.name,
                        programGuid = writeAppDataRecordRequest.programGuid,
                        rID = writeAppDataRecordRequest.rID,
                        reliantAppGuid = writeAppDataRecordRequest.reliantAppGuid),
                    appRecords)
                    .apply { putActionValue(Command.WriteAppDataRecord.value) }
            } else if (request?.action?.toInt() == Command.ReadAppDataBlob.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<ReadAppDataBlobRequest>(ReadAppDataBlobRequest::class.java, Util.NO_ANNOTATIONS, null)
                val readAppDataBlobRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getReadAppDataBlobIntent Invoked")
                readAppDataBlobRequest!!
                // The payload's isShared becomes the "sharedCardSpace" extra through
                // sharedCardSpaceIntent.
                sharedCardSpaceIntent(CardRequest(action = Actions.ReadAppDataBlob.name, programGuid = readAppDataBlobRequest.programGuid, reliantAppGuid = readAppDataBlobRequest.reliantAppGUID, rID = readAppDataBlobRequest.rID), readAppDataBlobRequest.isShared)
                    .apply { putActionValue(Command.ReadAppDataBlob.value) }
            } else if (request?.action?.toInt() == Command.RegistrationData.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<GetRegistrationDataRequest>(GetRegistrationDataRequest::class.java, Util.NO_ANNOTATIONS, null)
                val getRegistationDataRequest = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getRegistrationDataIntent Invoked")
                getRegistationDataRequest!!
                // Sends programGuid and reliantAppGuid only; no rID is set for this read.
                cardOnlyIntent(CardRequest(
                    action = Actions.RegistrationData.name,
                    programGuid = getRegistationDataRequest.programGuid,
                    reliantAppGuid = getRegistationDataRequest.reliantAppGuid))
                    .apply { putActionValue(Command.RegistrationData.value) }
            } else if (request?.action?.toInt() == Command.IntegratedSdkExecutionCxp.value) {
                // The payload is not parsed; it is passed on raw as the "request" string. A null
                // payload throws at the !! and becomes Bad Request. No unified_action tag is added
                // on this path.
                val payload = request.payload!!
                Intent().apply {
                    // The explicit component names one activity by package and class, so Android
                    // does not resolve the target by action.
                    setComponent(ComponentName("com.sylatix.compass.kernel", "com.sylatix.compass.kernel.IntegratedSdkServiceActivity"))
                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the activity in the
                    // task is reused. Activities above it are finished, and it receives this
                    // intent through onNewIntent instead of being recreated.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("request", payload)
                }
            }
            else if (request?.action?.toInt() == Command.ReadSVAList.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<ReadSVAListRequest>(ReadSVAListRequest::class.java, Util.NO_ANNOTATIONS, null)
                val readSVAList = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getSVAListIntent Invoked")
                readSVAList!!
                // isProgramSpace chooses the program-space list action over the plain list action.
                // The same flag picks between paired actions in the ReadSVA and SVAOperation
                // branches.
                plainCardIntent(CardRequest(
                    action = if (readSVAList.isProgramSpace) Actions.ProgramSVAList.name else Actions.SVAList.name,
                    programGuid = readSVAList.programGuid,
                    rID = readSVAList.rID,
                    reliantAppGuid = readSVAList.reliantAppGuid))
                    .apply { putActionValue(Command.ReadSVAList.value) }
            } else if (request?.action?.toInt() == Command.ReadSVA.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<ReadSVARequest>(ReadSVARequest::class.java, Util.NO_ANNOTATIONS, null)
                val readSVA = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getReadSVAIntent Invoked")
                readSVA!!
                // svaUnit from the payload is handed to svaUnitIntent, which stores it under
                // "SVA_UNIT" and logs it.
                svaUnitIntent(
                    CardRequest(
                        action = if (readSVA.isProgramSpace) Actions.ReadProgramSVA.name else Actions.ReadSVA.name,
                        programGuid = readSVA.programGuid,
                        rID = readSVA.rID,
                        reliantAppGuid = readSVA.reliantAppGuid),
                    readSVA.svaUnit)
                    .apply { putActionValue(Command.ReadSVA.value) }
            } else if (request?.action?.toInt() == Command.WriteAppDataBlock.value) {
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter<WriteApplicationDataBlockRequest>(WriteApplicationDataBlockRequest::class.java, Util.NO_ANNOTATIONS, null)
                val writeAppDataBlock = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getWriteAppDataBlockIntent Invoked")
                writeAppDataBlock!!
                // The encoded block string is decoded before wrapping, and isShared goes into
                // ApplicationDataBlock with it.
                appDataBlockIntent(CardRequest(
                    action = Actions.WriteAppDataBlock.name,
                    programGuid = writeAppDataBlock.programGuid,
                    rID = writeAppDataBlock.rID,
                    reliantAppGuid = writeAppDataBlock.reliantAppGuid),
                    ApplicationDataBlock(
                        DataDecoder.decode(writeAppDataBlock.appDataBlock),
                        writeAppDataBlock.isShared))
                    .apply { putActionValue(Command.WriteAppDataBlock.value) }
            } else if (request?.action?.toInt() == Command.SVAOperation.value) {
                // adapter(Class) is Moshi's shorthand for the three-argument form with no
                // annotations used in the other branches, so parsing behaves the same.
                val adapter = Moshi.Builder()
                        .add(Date::class.java, Rfc3339DateJsonAdapter())
                        .add(KotlinJsonAdapterFactory())
                        .build().adapter(SVAOperationRequest::class.java)
                val sva = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getSVAOperationIntent Invoked")
                sva!!
                // The nested svaOperation is copied field by field, and its operationType is
                // converted through toOperationType.
                svaOperationIntent(CardRequest(
                    action = if (sva.isProgramSpace) Actions.ProgramSVAOperation.name else Actions.SVAOperation.name,
                    programGuid = sva.programGuid,
                    reliantAppGuid = sva.reliantAppGuid,
                    rID = sva.rID),
                    SVAOperation(
                        sva.svaOperation.unit,
                        sva.svaOperation.amount,
                        sva.svaOperation.operationType.toOperationType()))
                    .apply { putActionValue(Command.SVAOperation.value) }
            } else if (request?.action?.toInt() == Command.CreateSva.value) {
                val adapter = Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(CreateSVARequest::class.java)
                val sva = try {
                    adapter.fromJson(request.payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                Logger.log("RouteManager", "getCreateSvaIntent Invoked")
                sva!!
                // FINANCE selects the financial path. Any other value, including a null
                // purseSubType, falls through to the e-voucher path.
                if (sva.svaData.purseSubType == PurseSubType.FINANCE) {
                    Logger.log("RouteManager", "getCreateSVAFinancialActivityIntent API invoked")
                    // cardRequestFrom builds the card request from the whole CreateSVARequest;
                    // only the unit is copied into FinancialSVA.
                    financialSvaIntent(sva.cardRequestFrom(),
                        FinancialSVA(sva.svaData.unit)).apply { putActionValue(Command.CreateSva.value) }
                } else {
                    Logger.log("RouteManager", "getCreateSVAEVoucherActivityIntent API invoked")
                    eVoucherSvaIntent(sva.cardRequestFrom(),
                        EVoucherSVA(sva.svaData.unit, when (sva.svaData.purseSubType!!) {
                            PurseSubType.COMMODITY -> EVoucherType.COMMODITY
                            else -> EVoucherType.POINT
                        })).apply { putActionValue(Command.CreateSva.value) }
                }
            }
            else {
                // Reached for action numbers that match no branch, and for a null request or
                // action. Error code 20 marks an unsupported API, and the third argument is left
                // empty.
                Logger.log("RouteManager", "getApiNotSupportErrorIntent Invoked")
                Logger.log("RouteManager", "API Not Supported")
                Intent().apply {
                    putError(createError(20, "API Not Supported", ""))
                }
            }
        } catch (exception: Exception) {
            // Any exception from a branch lands here and produces error code 200. The message
            // names the raw action number; for example, a bad payload for action 14 yields
            // "Invalid payload for action 14". The exception's own message is only logged.
            val errorMessage = exception.message
            val command: Int? = request?.action
            Logger.log("RouteManager", "getBadRequestIntent Invoked")
            Logger.log("RouteManager", "API Error: $errorMessage")
            Intent().apply { putError(createError(200, "Bad Request", "Invalid payload for action $command")) }
        }
    }

    // The binder's synchronous calls: each runs its use case through the use-case factory, with
    // this route's context, dependencies and dispatchers.
    suspend fun saveBiometricConsent(consent: Consent): ConsentResponse =
        useCaseFactory.saveBiometricConsent(context, dependencyInjector, dispatchProvider, consent)

    /**
     * Suspends, so a caller outside a coroutine must start one or block, as the consent branch of
     * intentFor does with runBlocking.
     */
    suspend fun registerWithPasscode(programGuid: String): RegisterWithPassCodeResponse =
        useCaseFactory.registerWithPasscode(context, dependencyInjector, dispatchProvider, programGuid)

    /**
     * Passes the role request through unchanged and returns the use case's response as is.
     */
    suspend fun assignRole(request: RoleAssignmentRequest): RoleAssignmentResponse =
        useCaseFactory.assignRole(context, dependencyInjector, dispatchProvider, request)

    suspend fun svaDataIntegrityKey(request: SVADataIntegrityKeyRequest): SVADataIntegrityKeyResponse =
        useCaseFactory.svaDataIntegrityKey(context, dependencyInjector, dispatchProvider, request)

    /**
     * Returns a bare Int from the use case, and this class does not interpret it.
     */
    suspend fun validateReliantApp(appId: String, instanceId: String, versionCode: String): Int =
        useCaseFactory.validateReliantApp(context, dependencyInjector, dispatchProvider, appId, instanceId, versionCode)

    suspend fun exchangeKey(request: KeyExchangeRequest): KeyExchangeResponse =
        useCaseFactory.exchangeKey(context, dependencyInjector, dispatchProvider, request)

    suspend fun dataSchema(request: DataSchemaRequest): DataSchemaResponse =
        useCaseFactory.dataSchema(context, dependencyInjector, dispatchProvider, request)

    companion object
}
