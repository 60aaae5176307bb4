package common

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.CardDataSourceImpl
import app.CardManagersFactory
import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.Errors
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.batch.response.BatchOperationResponse
import com.sylatix.compass.model.batchV1.response.BatchOperationResponseV1
import com.sylatix.compass.kernel.core.model.batch.toUnifiedBatchOperationResponse
import com.google.gson.Gson
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AppLogger
import o.BiometricCaptureHandler
import o.ProfileRetrievalHandler
import o.ProfileViewModel
import o.ResultState
import o.ViewModelFactory
import o.CardRepositoryImpl
import o.CardUseCaseFactory
import o.NfcCardScanner
import o.NfcEventHandler
import o.PackageSignatureVerifier
import o.ApiResult
import o.KernelCardDataSources
import o.userProfileRepository
import o.ServiceLocator
import o.Validation.ValidationFailure
import o.ValidationResult

/**
 * The card screen that reliant apps start: the extra "launch_action" names the card operation ([Actions]) and
 * "card_use_case_request" carries its [CardRequest]. The screen waits for the card in reader mode (with the SAM),
 * runs the operation on it and returns: RESULT_OK with status SUCCESS and the operation's "unified_data", or the
 * operation's error as PackageSignatureVerifier returns errors.
 */
abstract class CardScreenActivity : PackageSignatureVerifier(), NfcEventHandler {

    abstract val screenName: String

    @get:LayoutRes
    abstract val layoutResId: Int

    private lateinit var cardScanner: NfcCardScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launch checks above may already have answered the caller.
        if (isFinishing) return
        setContentView(layoutResId)

        val action = intent.getStringExtra("launch_action")
            ?.let { name -> Actions.values().firstOrNull { it.name == name } }
        // The consumer-device upgrade (the common screen's) gives the QR profile's details in place of a request.
        val upgradeDetails = intent.getStringExtra("upgrade_consumer_card_use_case_request")
        @Suppress("DEPRECATION")
        val request = intent.getParcelableExtra<CardRequest>("card_use_case_request")
            ?: upgradeDetails?.let { CardRequest(Actions.UpgradeConsumerDeviceToCard.name) }
            // A batch (the binder's batch_card_request, the router's batch_card_request_v1) carries its own requests.
            ?: listOf("batch_card_request", "batch_card_request_v1").firstOrNull { intent.hasExtra(it) }?.let { CardRequest(action?.name ?: it) }
        if (action == null || request == null) {
            showError(ValidationFailure(ValidationResult(102, "Extra Data not available")))
            return
        }
        AppLogger.debug(screenName, "Card action $action")

        val locator = ServiceLocator.mInstance
        // A device without NFC has no adapter: the caller gets the code of NFC switched off.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this) ?: return onNfcDisabled()
        cardScanner = NfcCardScanner(
            this,
            nfcAdapter,
            locator.activation.samRepository,
            locator.dataModule.getSecureSettings(),
            locator.dataModule.getBuildInfoSource()
        )
        cardScanner.nfcEvents = this
        lifecycle.addObserver(cardScanner)
        val useCases = CardUseCaseFactory(CardRepositoryImpl(CardDataSourceImpl(CardManagersFactory(this), cardScanner)),
            KernelCardDataSources(locator.dataModule), locator.dataModule.userProfileRepository(),
            locator.cpkUpdateRepositoryProvider.configProvider.actualVersion())

        // The card's steps with a view model (VerifyCardUser, ReadAppDataChunks) post their outcome to it.
        val steps = ViewModelProvider(this, ViewModelFactory(ProfileViewModel(useCases)))[ProfileViewModel::class.java]
        steps.result.observe(this) { state ->
            answer(action, when (state) {
                is ResultState.Success -> ApiResult.Success(state.data)
                is ResultState.Error -> ApiResult.Failure(state.error)
            })
        }

        // The binder's shared reads mark the program's space as shared_application_data, the others as sharedCardSpace.
        val shared = intent.getBooleanExtra("sharedCardSpace", false) || intent.getBooleanExtra("shared_application_data", false)
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    @Suppress("DEPRECATION")
                    when (action) {
                        // A step's outcome comes through its view model.
                        Actions.VerifyCardUser -> BiometricCaptureHandler(intent.getParcelableExtra("user_biometric_request"), steps).run().let { null }
                        Actions.ReadAppDataChunks -> ProfileRetrievalHandler(intent.getIntArrayExtra("sharedCardSpaceIndexes"), steps,
                            request, shared).run().let { null }
                        else -> useCases.execute(action, request, intent.getBooleanExtra("overwrite_card", false),
                            intent.getParcelableExtra("user_biometric_request"), upgradeDetails,
                            intent.getStringExtra("addBiometricRequest")?.let { Gson().fromJson(it, ValidateBiometricsProfile::class.java) },
                            shared, intent.getIntArrayExtra("sharedCardSpaceIndexes"),
                            intent.getStringExtra("SVA_UNIT"),
                            blacklist = intent.getParcelableExtra("blacklist_card_request"), block = intent.getParcelableExtra("app_data_block"),
                            records = intent.getParcelableArrayListExtra("card_use_case_application_data_record"),
                            batch = intent.getParcelableExtra("batch_card_request"), batchV1 = intent.getParcelableExtra("batch_card_request_v1"),
                            // The program-space write's request (the binder puts it under sharedCardSpace).
                            writeProgramSpace = intent.extras?.get("sharedCardSpace") as? com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest,
                            svaRequest = intent.getParcelableExtra<android.os.Parcelable>("sva_request") as? com.sylatix.compass.model.sva.SVA,
                            svaOperation = intent.getParcelableExtra("sva_operation"),
                            blacklistFormFactor = intent.getParcelableExtra("blacklist_form_factor_request"))
                    }
                } catch (e: Exception) {
                    // The card data source ends a connection that never came up with a plain exception.
                    AppLogger.error(screenName, "Card operation failed", e)
                    ApiResult.Failure(ValidationResult(Errors.ERROR_CODE_CARD_CONNECTION_ERROR, e.message ?: "Card connection Error"))
                }
            }
            result?.let { answer(action, it) }
        }
    }

    /** The reliant app's answer: RESULT_OK with the operation's data, or its error. */
    private fun answer(action: Actions, result: ApiResult<Any?>) {
        when (result) {
            is ApiResult.Success -> {
                val data = Intent().putExtra("status", Status.SUCCESS)
                // The router names the result's command ("unified_action") where it differs from the action (SVAList: ReadSVAList).
                val command = Command.values().firstOrNull { it.value == intent.getIntExtra("unified_action", 0) }
                    ?: Command.values().firstOrNull { it.name == action.name }
                val value = result.data
                // The add-biometrics check's request goes on to the capture (no data for the app itself).
                if (value is AddBioDataRequest) data.putExtra("data", value)
                // The card's hashes go on to the capture that verifies the card's holder.
                else if (value is CaptureBiometricVerificationRequest) data.putExtra("data", value)
                // A batch's answer (each operation with its result) goes back as the reliant app's SDK reads it.
                // The router's V1 batch (unified_action) answers in its unified form, each operation as its action's answer.
                else if (value is BatchOperationResponseV1 && intent.hasExtra("unified_action"))
                    putResultExtra(data, Command.BatchCardOperationV1.value, value.toUnifiedBatchOperationResponse())
                else if (value is BatchOperationResponse || value is BatchOperationResponseV1) data.putExtra("data", value as android.os.Parcelable)
                else if (command != null && value != null && value != Unit) putResultExtra(data, command.value, value)
                // The upgrade's answer goes back to the common screen as it reads it.
                if (value is UpgradeConsumerDeviceResponse) data.putExtra("data", value)
                setResult(RESULT_OK, data)
                finish()
            }
            // A screen that has answered already (NFC switched off) keeps that answer when the card step then fails.
            is ApiResult.Failure -> if (!isFinishing) showError(ValidationFailure(ValidationResult(result.error.code, result.error.message)))
        }
    }

    override fun onConnecting() = AppLogger.debug(screenName, "Present the card")

    override fun onNfcDisabled() {
        showError(ValidationFailure(ValidationResult(Errors.ERROR_CODE_NFC_DISABLED, "NFC is disabled")))
    }

    override fun onTagFound() = AppLogger.debug(screenName, "Card found")

    override fun onDisconnected() = AppLogger.debug(screenName, "Card removed")
}
