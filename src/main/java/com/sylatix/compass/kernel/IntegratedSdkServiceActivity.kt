/*
 * Runs a dialog-style activity that reads a card over NFC and returns the outcome of a request
 * passed in the launching intent. onCreate builds the scanner, card repository, use-case factory
 * and view model in that order, then starts the bridge. InitCallback's success then calls
 * launchRequest, which parses the "request" extra with Moshi and hands its executionData,
 * re-serialized with Gson, to the view model. The view model's batches stream shows progress text
 * and, on data, returns a success result carrying "unified_data" and finishes. NFC callbacks from
 * the scanner update the message text on the UI thread.
 */
package com.sylatix.compass.kernel

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.CardDataSourceImpl
import app.CardManagersFactory
import app.DialogBinding
import com.google.gson.JsonNull
import com.sylatix.compass.domain.cxp.IntegratedSdkRequest
import com.sylatix.compass.kernel.core.util.ApiError
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.model.Status
import java.util.Date
import o.Batch
import o.CardRepositoryImpl
import o.CardUseCaseFactory
import o.KernelCardDataSources
import o.userProfileRepository
import o.DataCallback
import o.DispatchProvider
import o.EncodingUtils
import o.JsBridge
import o.Logger
import o.NfcEventHandler
import o.ServiceLocator
import o.Validation.ValidationFailure
import o.ValidationResult
import o.CardViewModel
import o.CxpRequestHandler
import o.DataHolderResult
import o.ErrorType
import o.MessageBroker
import o.NfcCardScanner
import o.PackageSignatureVerifier
import o.ProGuardCanary
import o.`R$string`
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import o.ViewModelFactory
import o.WebMessageHandler
import o.SessionReplyTask
import o.CurrentUseCaseFactory
import o.CardUseCaseFactoryHolder
import com.squareup.moshi.Moshi
import o.BridgeInitListener
import com.squareup.moshi.internal.Util
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

/**
 * Implements NfcEventHandler so the scanner, once given this activity as nfcEvents, reports
 * connecting, tag and disconnect events back here.
 */
class IntegratedSdkServiceActivity : PackageSignatureVerifier(), `R$string`, NfcEventHandler {
    private lateinit var binding: DialogBinding
    private lateinit var cardScanner: NfcCardScanner
    private var callback: DataCallback? = null
    private lateinit var cxpApi: MessageBroker
    private lateinit var viewModel: CardViewModel

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Logger.debug("IntegratedSdkServiceActivity", "Result Success")
            val data = result.data
            if (data != null && callback != null) {
                val unifiedData = data.getStringExtra("unified_data")
            } else {
                // view model and callback must both be present before the failure is reported
                viewModel
                callback!!
                CardViewModel.toJson(ApiError(100, "Biometric capture failed"))
            }
        } else {
            Logger.debug("IntegratedSdkServiceActivity", "Result Failed")
            viewModel
            callback!!
            CardViewModel.toJson(ApiError(100, "Biometric capture Failed"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.setContentView(this, 2131558604)
        // Keeps the dialog open when the user taps outside it.
        setFinishOnTouchOutside(false)
        binding.messageView.text = "Initialising, Please wait"
        cxpApi = MessageBroker()
        val activityViewModel = ServiceLocator.mInstance
        val initializerService = CardManagersFactory(this)
        if (!ProGuardCanary.HWType) {
            ErrorType.valueOf(applicationContext)
        }
        // On a device without NFC getDefaultAdapter returns null; the activity then returns a
        // cancelled result and finishes.
        val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(this)
        if (nfcAdapter == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // Built only after the null check, because the scanner takes the non-null adapter together
        // with SAM, secure settings and build-info sources from the service locator.
        cardScanner = NfcCardScanner(this, nfcAdapter, activityViewModel.activation.samRepository, activityViewModel.dataModule.getSecureSettings(), activityViewModel.dataModule.getBuildInfoSource())

        val handler = CardDataSourceImpl(initializerService, cardScanner)
        val messageBusImpl = CardRepositoryImpl(handler)
        // Published to the shared holder before the view model is built, since the factory call
        // below reads CardUseCaseFactoryHolder.instance.
        CardUseCaseFactoryHolder.instance = CardUseCaseFactory(messageBusImpl, KernelCardDataSources(activityViewModel.dataModule),
            activityViewModel.dataModule.userProfileRepository(), activityViewModel.cpkUpdateRepositoryProvider.configProvider.actualVersion())

        // ViewModelProvider returns an existing CardViewModel for this activity if one is stored,
        // so the factory's newly built instance is used only on first creation.
        viewModel = ViewModelProvider(this, ViewModelFactory(CardViewModel(JsBridge(WebMessageHandler(CxpRequestHandler(this, cxpApi, this))), CardUseCaseFactoryHolder.instance, CurrentUseCaseFactory.instance, null, DispatchProvider, EncodingUtils))).get(CardViewModel::class.java)
        // Assigned before the scanner is added as a lifecycle observer, so this activity is
        // already the event target when the lifecycle events reach it.
        cardScanner.nfcEvents = this

        lifecycle.addObserver(cardScanner)
        // The request is not launched here; InitCallback calls launchRequest only after the bridge
        // reports successful init.
        viewModel.instance!!.init(InitCallback(this))

        viewModel.batches.observe(this) {  databaseInstance ->
            when(databaseInstance) {
                is Batch.Progress -> {
                    binding.messageView.text = databaseInstance.text
                }
                is Batch.Data -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra("status", Status.SUCCESS)
                    resultIntent.putExtra("unified_data", DataHolderResult.create(databaseInstance.data, Command.IntegratedSdkExecutionCxp.value, true))
                    // -1 is the value of Activity.RESULT_OK.
                    setResult(-1, resultIntent)
                    finish()
                }
            }
        }
        viewModel.done.observe(this) {
            binding.messageView.text = "Processing request"
            Logger.debug("IntegratedSdkServiceActivity", "Progress Event")
            // Once processing has been signalled, the card connection is closed.
            cardScanner.closeConnection()
        }
    }

    /**
     * super is not called, so back does not finish the activity directly. If a session is attached
     * and has a callback id, that callback is answered on the UI thread with an empty argument
     * array, and the card connection is then closed.
     */
    override fun onBackPressed() {
        if (cxpApi.session != null) {
            val executor = cxpApi.router.attachedSession
            val callbackId = executor.callbackId
            val args = arrayOf<String>()
            if (callbackId != null) {
                executor.activity.runOnUiThread(SessionReplyTask(executor, callbackId, args))
            }
        }
        cardScanner.closeConnection()
    }

    private fun launchRequest() {
        // A missing extra is reported as error 102 and nothing is executed.
        if (!intent.hasExtra("request")) {
            val errorJsonEvent = ValidationResult(102, "Extra Data not available")
            showError(ValidationFailure(errorJsonEvent))
            return
        }
        // hasExtra can be true while the value is absent or not a String, in which case a
        // NullPointerException is thrown here.
        val requestString = intent.getStringExtra("request") ?: throw NullPointerException()
        val builder = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory())
        val jsonParser = builder.build()
        val adapter = jsonParser.adapter<IntegratedSdkRequest>(IntegratedSdkRequest::class.java, Util.NO_ANNOTATIONS, null)
        var integratedSdkRequest: Any? = null
        // Malformed JSON is caught and only printed, which leaves the request null and leads to
        // the 723 "Invalid Json Input" error below.
        try {
            integratedSdkRequest = adapter.fromJson(requestString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request = integratedSdkRequest as IntegratedSdkRequest?
        if (request != null) {
            val cardViewModel = viewModel
            val executionData = request.executionData
            val clientInfo = com.google.gson.Gson()
            // A null executionData is written as the JSON text null, so execute always receives a
            // JSON string.
            val executionDataJson = if (executionData == null) {
                clientInfo.toJson(JsonNull.INSTANCE)
            } else {
                clientInfo.toJson(executionData, executionData.javaClass)
            }
            Logger.debug("IntegratedSdkServiceViewModel", "executeCxpTransaction input : $executionDataJson")

            // The result comes back through the view model's Receiver, which is what feeds the
            // batches and done observers set up in onCreate.
            cardViewModel.instance!!.execute(executionDataJson, cardViewModel.Receiver())
            return
        }
        val errorJsonEvent2 = ValidationResult(723, "Invalid Json Input")
        showError(ValidationFailure(errorJsonEvent2))
    }

    /**
     * Keeps a reference to the activity so that a successful init can update its message and start
     * the request.
     */
    class InitCallback(private val activity: IntegratedSdkServiceActivity) : BridgeInitListener {
        override fun onInitSuccess(data: String) {
            Logger.debug("IntegratedSdkServiceActivity", "init onInitSuccess")
            activity.binding.messageView.text = "Processing request"
            activity.launchRequest()
        }
    }

    override fun onConnecting() {
        // Posts to the UI thread so the view is changed on the main thread, whatever thread the
        // scanner reports from.
        runOnUiThread {
            binding.messageView.text = getString(2131886209)
        }
    }

    override fun onDisconnected() {
        Logger.debug("IntegratedSdkServiceActivity", "Tag removed")
    }

    override fun onNfcDisabled() {
        Logger.debug("IntegratedSdkServiceActivity", "Nfc disabled")
    }

    override fun onTagFound() {
        // Like onConnecting, this switches the message text to a string resource on the UI thread.
        runOnUiThread {
            binding.messageView.text = getString(2131886955)
        }
    }
}
