/*
 * Drives device activation: the bound email and passcode fields are checked each time they change,
 * and activate() runs a chain of suspend steps (register, fetch device state, provision with SAM
 * keys, fetch alias). Each step goes on only after a success and publishes its outcome on its own
 * observable, so a failure stops the chain with a status, code or message. aliasDeviceId is set by
 * the register step and read by the two steps after it, so those must run after it.
 * checkHardwareSecurity and loadActivationFlag run on their own and publish to securityCheck and
 * activationDone.
 */
package o

import android.security.keystore.KeyInfo
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylatix.compass.data.network.HttpStatusRange
import com.sylatix.compass.kernel.auth.error.APIEventStatus
import com.sylatix.compass.kernel.auth.error.DeviceSecurityCheckEvent
import com.sylatix.compass.kernel.auth.error.EmailErrorEvent
import com.sylatix.compass.kernel.auth.error.PasscodeErrorEvent
import java.security.KeyFactory
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import o.ErrorList.ErrorResponse
import o.ApiResult as Result2

internal class DeviceActivationViewModel(
        private val samRepository: InstanceStatusSource,
        private val securityManager: SecurityManager,
        private val keyStoreWrap: AndroidKeyStoreManager,
        private val activationRepository: ActivationRepository,
        private val aliasRepository: AliasRepository,
        private val deviceCheckSource: app.DevicePersonalizationUseCase,
        private val tokenSource: DeviceProvisioningUseCase
) : ViewModel() {

    var email: ObservableField<String> = ObservableField("")
    var passcode: ObservableField<String> = ObservableField("")

    /**
     * Set to SUCCESS when registration succeeds and to ERROR only in the empty-message case of
     * handleActivationError; other registration failures go to activationError.
     */
    var registerStatus: ObservableValue<APIEventStatus> = ObservableValue(APIEventStatus.NONE)
    var activationError: ObservableValue<ErrorResponse> = ObservableValue()
    var activationStatus: ObservableValue<APIEventStatus> = ObservableValue(APIEventStatus.NONE)
    var activationMessage: ObservableValue<String> = ObservableValue()
    var aliasStatus: ObservableValue<APIEventStatus> = ObservableValue(APIEventStatus.NONE)
    /**
     * Only ever set, as a string, to the error code of a failed provisioning step; a successful
     * step leaves it untouched.
     */
    var aliasId: ObservableValue<String> = ObservableValue()
    /**
     * Gets 0 when the device state fetch succeeds, otherwise that error's code().
     */
    var retryCount: SingleLiveEvent<Int> = SingleLiveEvent()
    var emailError: ObservableValue<EmailErrorEvent> = ObservableValue(EmailErrorEvent.NONE)
    var passcodeError: ObservableValue<PasscodeErrorEvent> = ObservableValue(PasscodeErrorEvent.NONE)
    var attemptCount: SingleLiveEvent<Int> = SingleLiveEvent()
    val securityCheck: ObservableValue<DeviceSecurityCheckEvent> = ObservableValue(DeviceSecurityCheckEvent.INPROGRESS)
    val activationDone: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /** The form's clicks: 1 goes on with the activation, 2 goes back. */
    val clickEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /** The SAM, which the form terminates on a compromised, provisioned device. */
    val samManager: InstanceStatusSource
        get() = samRepository

    /**
     * Assigned only after a successful register call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aliasDeviceId: String

    /**
     * The callbacks run on each set of a field, so errors are posted while the user types; the
     * initial empty values post nothing until the first change.
     */
    init {
        email.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                validateEmail()
            }
        })
        passcode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                validatePasscode()
            }
        })
    }

    /**
     * Returns whether the email is usable and posts the reason; null, empty or whitespace-only
     * input gives EMPTY before the pattern is tried, so " " yields EMPTY and false.
     */
    fun validateEmail() =
            if (!email.get().isNullOrBlank()) {
                if (ValidationPatterns.emailPattern().matcher(java.lang.String.valueOf(email.get())).matches()) {
                    emailError.postValue(EmailErrorEvent.NONE)
                    true
                } else {
                    emailError.postValue(EmailErrorEvent.INVALID)
                    false
                }
            } else {
                emailError.postValue(EmailErrorEvent.EMPTY)
                false
            }

    /**
     * A passcode of 16 spaces is blank and gives EMPTY, not NONE; 15 visible characters give
     * INVALID_LIMIT.
     */
    fun validatePasscode() =
            if (!passcode.get().isNullOrBlank()) {
                // the passcode must be exactly 16 characters long
                if (((passcode.get())?.length ?: throw NullPointerException()) == 16) {
                    passcodeError.postValue(PasscodeErrorEvent.NONE)
                    true
                } else {
                    passcodeError.postValue(PasscodeErrorEvent.INVALID_LIMIT)
                    false
                }
            } else {
                passcodeError.postValue(PasscodeErrorEvent.EMPTY)
                false
            }

    /**
     * Runs neither validator itself; it sends the field values as they stand when called.
     */
    fun activate() {
        val email = java.lang.String.valueOf(this.email.get())
        val passcode = java.lang.String.valueOf(this.passcode.get()).toCharArray()

        // Passing a fresh SupervisorJob makes it this coroutine's parent in place of the scope's
        // job, so clearing the view model does not cancel the activation.
        viewModelScope.launch(SupervisorJob()) {
            when (val response = activationRepository.register(DeviceCredentials(email, passcode))) {
                is Result2.Success -> {
                    registerStatus.setValue(APIEventStatus.SUCCESS)
                    aliasDeviceId = response.data
                    checkRetries()
                }
                is Result2.Error -> {
                    // The cast throws ClassCastException if the error is not an ApiErrorImpl.
                    handleActivationError(response.error as ApiErrorImpl)
                }
            }
        }
    }

    private suspend fun checkRetries() {
        // A failure here stops the chain, leaving aliasStatus and activationStatus as they were.
        when (val response = deviceCheckSource.fetchDeviceSeState()) {
            is Result2.Success -> {
                retryCount.postValue(0)
                fetchAliasId()
            }
            is Result2.Error -> {
                retryCount.postValue(response.error.code())
            }
        }
    }

    private suspend fun fetchAliasId() {
        // On failure the chain stops and registerDevice is not reached.
        when (val response = tokenSource.provisionWithSamKeys(aliasDeviceId)) {
            is Result2.Success -> {
                aliasStatus.setValue(APIEventStatus.SUCCESS)
                registerDevice()
            }
            is Result2.Error -> {
                aliasId.setValue(java.lang.String.valueOf(response.error.code()))
            }
        }
    }

    private suspend fun registerDevice() {
        // On failure with a non-empty message, only activationMessage changes and activationStatus
        // keeps its old value.
        when (val response = aliasRepository.fetchAlias(aliasDeviceId)) {
            is Result2.Error -> {
                Logger.error(TAG, ErrorFormatter.format(response.error))
                if (response.error.message().isNullOrEmpty())
                    activationStatus.setValue(APIEventStatus.ERROR)
                else
                    activationMessage.setValue(response.error.message())
            }
            is Result2.Success -> {
                Logger.info(TAG, "activation successfully completed")
                activationStatus.setValue(APIEventStatus.SUCCESS)
            }
        }
    }

    /**
     * Details with an empty message give a generic ERROR. A client-error status posts the first
     * error in the body, or null if the body is not an ApiErrorResponse. Any other status clears
     * activationError.
     */
    private fun handleActivationError(error: ApiErrorImpl) {
        // The details check comes first, so an error with details and an empty message gives ERROR
        // whatever its status code.
        if (error.details != null && error.message.isEmpty()) {
            registerStatus.setValue(APIEventStatus.ERROR)
        } else if (error.statusCode in HttpStatusRange.ClientErrors.range) {
            // client errors carry the first error of the response body
            val errorMessage = ((error.errorBody as? ApiErrorResponse)?.errors?.errors)?.first()
            activationError.postValue(errorMessage)
        } else {
            activationError.setValue(null)
        }
    }

    /**
     * Publishes one verdict per call, with the branches checked in order: a compromised device
     * reports COMPROMISED even with NFC off. A missing key aborts the coroutine with
     * NullPointerException.
     */
    fun checkHardwareSecurity(isNfcEnabled: Boolean) {
        viewModelScope.launch {
            securityCheck.postValue(DeviceSecurityCheckEvent.INPROGRESS)
            val privateKey = keyStoreWrap.getPrivateKey(
                    "JWT_KEY"
            ) ?: throw NullPointerException()
            // Asking the AndroidKeyStore provider for a KeyInfo spec of the stored key is how the
            // code learns whether the key sits in secure hardware.
            val keyFactory = KeyFactory.getInstance(privateKey.algorithm, "AndroidKeyStore")
            val keyInfo = keyFactory.getKeySpec(privateKey, KeyInfo::class.java)
            val isHardwareBacked = keyInfo.isInsideSecureHardware
            Logger.info(TAG, "isHardwareBacked :: $isHardwareBacked")

            val isCompromised = securityManager.environmentInfoRepository.isDeviceCompromised()

            when {
                isCompromised -> securityCheck.postValue(DeviceSecurityCheckEvent.COMPROMISED)
                // Both conditions are evaluated; NOT_HARDWARE_BACKED needs the emulator flag set
                // and a key outside secure hardware.
                BuildFlags.isEmulator and !isHardwareBacked -> securityCheck.postValue(DeviceSecurityCheckEvent.NOT_HARDWARE_BACKED)
                !isNfcEnabled -> securityCheck.postValue(DeviceSecurityCheckEvent.NFC_DISABLED)
                else -> securityCheck.postValue(DeviceSecurityCheckEvent.SUCCESS)
            }
        }
    }

    fun loadActivationFlag() {
        viewModelScope.launch {
            // Publishes the result of the availability check as the activation flag.
            activationDone.setValue(samRepository.checkAvailability())
        }
    }

    companion object {
        private const val TAG = "DeviceActivationViewModel"
    }
}
