package com.sylatix.compass.kernel

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.sylatix.compass.domain.cxp.IntegratedSdkRequest
import com.sylatix.compass.kernel.core.util.ApiError
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.model.Status
import java.util.Date
import o.Batch
import o.CardViewModel
import o.`CardViewModel$values`
import o.CxpRequestHandler
import o.DataHolderResult
import o.ErrorType
import o.`ICancelToken$Stub`
import o.IGmsServiceBroker
import o.NfcCardScanner
import o.PackageSignatureVerifier
import o.PayloadSerializer
import o.ProGuardCanary
import o.`R$string`
import o.StatsEvent
import o.Storage
import o.UnregisterListenerMethod
import o.ViewModelEnvironment
import o.ViewModelFactory
import o.WebMessageHandler
import o.addObject
import o.createServiceInterface
import o.doExecute
import o.enableUsingApkIndependentContext
import o.getException
import o.getFamilyName
import o.getGooglePlayServicesAvailabilityRecoveryIntent
import o.getInstance
import o.getMetadata
import o.getOnFinish
import o.getWindow
import o.hash
import o.onFailedToRecycleView
import o.onMessage
import o.onMove
import o.onPersonalizationUpdate
import o.setClientInfo
import o.setWindow
import o.shouldBeKeptAsChild
import o.unregisterConnectionFailedListener

class IntegratedSdkServiceActivity : PackageSignatureVerifier(), `R$string`, addObject {
    private lateinit var binding: UnregisterListenerMethod
    private lateinit var cardScanner: NfcCardScanner
    private var callback: `ICancelToken$Stub`? = null
    private lateinit var cxpApi: IGmsServiceBroker
    private lateinit var viewModel: CardViewModel

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onPersonalizationUpdate.valueOf("IntegratedSdkServiceActivity", "Result Success")
            val data = result.data
            if (data != null && callback != null) {
                val unifiedData = data.getStringExtra("unified_data")
            } else {
                // view model and callback must both be present before the failure is reported
                viewModel
                callback!!
                CardViewModel.valueOf(ApiError(100, "Biometric capture failed"))
            }
        } else {
            onPersonalizationUpdate.valueOf("IntegratedSdkServiceActivity", "Result Failed")
            viewModel
            callback!!
            CardViewModel.valueOf(ApiError(100, "Biometric capture Failed"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = onFailedToRecycleView.HWType(this, 2131558604)
        // Touches outside the window do not finish the activity while work is running.
        setFinishOnTouchOutside(false)
        binding.valueOf.text = "Initialising, Please wait"
        cxpApi = IGmsServiceBroker()
        val activityViewModel = unregisterConnectionFailedListener.mInstance
        val initializerService = onMessage(this)
        if (!ProGuardCanary.HWType) {
            ErrorType.valueOf(applicationContext)
        }
        // On a device without NFC getDefaultAdapter returns null, and assigning it to the non-null
        // NfcAdapter type throws here.
        val nfcAdapter: NfcAdapter = NfcAdapter.getDefaultAdapter(this)
        cardScanner = NfcCardScanner(this, nfcAdapter, activityViewModel.components.provide(), activityViewModel.read.addOnConfigurationChangedListener(), activityViewModel.read.write())

        val handler = getOnFinish(initializerService, cardScanner)
        val messageBusImpl = getFamilyName(handler)
        getException.RemoteActionCompatParcelizer(messageBusImpl, activityViewModel, activityViewModel.components)

        viewModel = shouldBeKeptAsChild(this, ViewModelFactory(CardViewModel(getInstance(WebMessageHandler(CxpRequestHandler(this, cxpApi, this))), getException.instance, doExecute.instance, getMetadata(), Storage.RemoteActionCompatParcelizer, ViewModelEnvironment.RemoteActionCompatParcelizer))).HWType(CardViewModel::class.java)
        cardScanner.HWType = this

        lifecycle.HWType(cardScanner)
        // The request is parsed and dispatched only from InitCallback, after initialisation
        // succeeds, and never directly from onCreate.
        viewModel.HWType.HWType.ReaderException(InitCallback(this))

        // Each state update either shows progress text or, on success, returns the result and
        // finishes.
        viewModel.ReaderException.ReaderException(this) {  databaseInstance ->
            when(databaseInstance) {
                is Batch.values -> {
                    binding.valueOf.text = databaseInstance.ReaderException
                }
                is Batch.valueOf -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra("status", Status.SUCCESS)
                    resultIntent.putExtra("unified_data", DataHolderResult.values(databaseInstance.RemoteActionCompatParcelizer, Command.IntegratedSdkExecutionCxp.value, true))
                    // -1 is Activity.RESULT_OK; the caller receives status SUCCESS plus the
                    // unified_data string, then the activity closes.
                    setResult(-1, resultIntent)
                    finish()
                }
            }
        }
        // Each emission switches to the processing message before calling the scanner.
        viewModel.values.ReaderException(this) {
            binding.valueOf.text = "Processing request"
            onPersonalizationUpdate.valueOf("IntegratedSdkServiceActivity", "Progress Event")
            cardScanner.values()
        }
    }

    /**
     * super.onBackPressed is not called, so back never closes the activity by itself; a pending
     * callbackId is run on the UI thread with an empty argument array.
     */
    override fun onBackPressed() {
        if (cxpApi.values != null) {
            val executor = cxpApi.valueOf.values
            val callbackId = executor.callbackId
            val args = arrayOf<String>()
            if (callbackId != null) {
                executor.HWType.runOnUiThread(createServiceInterface(executor, callbackId, args))
            }
        }
        cardScanner.values()
    }

    private fun launchRequest() {
        // A missing request extra reports error 102 and stops before any parsing.
        if (!intent.hasExtra("request")) {
            val errorJsonEvent = enableUsingApkIndependentContext.valueOf(102, "Extra Data not available")
            HWType(getGooglePlayServicesAvailabilityRecoveryIntent.values(errorJsonEvent))
            return
        }
        // hasExtra can be true while the value is not a String, in which case getStringExtra
        // returns null and this throws NullPointerException.
        val requestString = intent.getStringExtra("request") ?: throw NullPointerException()
        val builder = getWindow.valueOf().ReaderException(getWindow.values(Date::class.java, setWindow())).ReaderException(StatsEvent())
        val jsonParser = getWindow(builder)
        val adapter = jsonParser.HWType(IntegratedSdkRequest::class.java, onMove.ReaderException, null)
        var integratedSdkRequest: Any? = null
        // A parse failure is only logged and leaves the request null, so control falls through to
        // the 723 "Invalid Json Input" error below.
        try {
            integratedSdkRequest = adapter.RemoteActionCompatParcelizer(requestString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request = integratedSdkRequest as IntegratedSdkRequest?
        if (request != null) {
            val cardViewModel = viewModel
            val executionData = request.executionData
            val clientInfo = PayloadSerializer()
            // With no executionData, setClientInfo.HWType is serialised instead; otherwise the
            // data is serialised using its runtime class.
            val executionDataJson = if (executionData == null) {
                clientInfo.RemoteActionCompatParcelizer(setClientInfo.HWType)
            } else {
                clientInfo.valueOf(executionData, executionData.javaClass)
            }
            onPersonalizationUpdate.HWType("IntegratedSdkServiceViewModel", "executeCxpTransaction input : $executionDataJson")

            cardViewModel.HWType.HWType.ReaderException(executionDataJson, `CardViewModel$values`(cardViewModel))
            // Returning here keeps a dispatched request from also reporting the 723 error.
            return
        }
        val errorJsonEvent2 = enableUsingApkIndependentContext.valueOf(723, "Invalid Json Input")
        HWType(getGooglePlayServicesAvailabilityRecoveryIntent.values(errorJsonEvent2))
    }

    class InitCallback(private val activity: IntegratedSdkServiceActivity) : hash {
        override fun ReaderException(data: String) {
            onPersonalizationUpdate.HWType("IntegratedSdkServiceActivity", "init onInitSuccess")
            activity.binding.valueOf.text = "Processing request"
            activity.launchRequest()
        }
    }

    override fun HWType() {
        runOnUiThread {
            // The text is set on the UI thread, so this callback can arrive from any thread.
            binding.valueOf.text = getString(2131886209)
        }
    }

    /**
     * Tag removal is only logged, with no change to the screen or the result.
     */
    override fun RemoteActionCompatParcelizer() {
        onPersonalizationUpdate.HWType("IntegratedSdkServiceActivity", "Tag removed")
    }

    /**
     * A disabled NFC adapter is only logged here.
     */
    override fun ReaderException() {
        onPersonalizationUpdate.HWType("IntegratedSdkServiceActivity", "Nfc disabled")
    }

    override fun values() {
        runOnUiThread {
            binding.valueOf.text = getString(2131886955)
        }
    }
}
