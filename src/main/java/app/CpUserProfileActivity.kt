/*
 * Runs one CP user profile request chosen by the "launch_action" extra inside a dialog-style
 * activity, and returns the outcome to the caller through setResult. onCreate turns the action and
 * its extras into a single ProfileRequest and starts the matching CpUserProfileHandler call on an
 * IO coroutine. The handler's answer comes back on its result stream and is routed by
 * handleProfileResult. That method either finishes with data or an error, or starts a biometric
 * capture or card interaction activity. Those child activities answer through onActivityResult,
 * keyed by request codes 1 to 5, and an enrollment under code 4 chains into the card step under
 * code 5.
 */
package app

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ParcelableResponse
import com.sylatix.compass.kernel.BiometricLandingActivity
import com.sylatix.compass.kernel.CardInteractionActivity
import com.sylatix.compass.kernel.R
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.batch.response.BatchOperationResponse
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.VerifyPasscodeRequest
import com.sylatix.compass.model.card.VerifyPasscodeResponse
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceResponse
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.userregistration.RegisterUserRequest

import java.io.Serializable
import java.io.StringReader
import java.util.ArrayList

import kotlinx.coroutines.launch
import o.ProfileRequest

/**
 * Base dialog activity that runs the CP user profile request selected by the
 * launch action and returns its outcome to the caller.
 */
abstract class CpUserProfileActivity : BaseActivity() {
    private val serviceLocator: ServiceLocator = ServiceLocator.mInstance
    /**
     * Set once in onCreate from the launch action, and every later dispatch matches on its
     * subtype.
     */
    private lateinit var requestIntent: ProfileRequest
    /**
     * Name of an Actions entry read from the "launch_action" extra. The extra is required: if it
     * is absent, the !! below throws before any request is built.
     */
    private lateinit var action: String
    private lateinit var viewModel: CpUserProfileHandler
    /**
     * Value of the "unified_action" extra, or 0 when it is absent. Only finishWithSuccess passes
     * it to appendResultData, so results returned by handleProfileResult use fixed command values
     * instead.
     */
    private var groupTypeHolder: Int = 0
    private lateinit var dialog: TextView

    abstract val tag: String

    @get:LayoutRes
    protected abstract val layoutId: Int
    private lateinit var binding: DialogBinding
    /**
     * Assigned only for the RegisterBioCPUserProfile action. handleProfileResult reads it when a
     * registration comes back with blank data, so that path works only when this was the launch
     * action.
     */
    private lateinit var registerUserRequest: RegisterUserRequest
    /**
     * Assigned only for the UpgradeConsumerDeviceToCard action.
     */
    private lateinit var upgradeConsumerDeviceRequest: UpgradeConsumerDeviceRequest
    /**
     * The steps run in a fixed order: build the request, register the observer, check activation,
     * then launch. The activation failure is delivered through the observer, so the observer must
     * be registered before that check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.setContentView(this, layoutId)
        // Outside taps do not close the dialog, so it ends only through one of the result paths
        // below.
        setFinishOnTouchOutside(false)
        dialog = binding.titleView
        action = intent.getStringExtra(
            "launch_action",
        )!!
        groupTypeHolder = intent.getIntExtra("unified_action", 0)
        dialog.text = getString(R.string.please_wait)

        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                CpUserProfileHandler(
                    KernelRepository.instance,
                    ProgramConfigurationsDataSource.get(),
                    Storage,
                ),
            ),
        )[CpUserProfileHandler::class.java]

        // Each branch reads its request in its own format. Basic registration, biometric
        // verification and add-biometrics arrive as Gson JSON strings, and the other actions as
        // Parcelables. A missing or differently typed Parcelable extra makes its cast throw.
        requestIntent =
            when {
                action == Actions.BasicRegistrationDifferentProgram.name -> {
                    val value =
                        Gson().fromJson(
                            intent.getStringExtra("request"),
                            RegisterBasicUserRequestV2::class.java,
                        )
                    // The form factor only selects which message the dialog shows, and the request
                    // is wrapped unchanged either way.
                    if (value.formFactor == FormFactor.QR) {
                        showMessage("The back button is disabled while processing request interactions.")
                    } else {
                        showMessage(getString(R.string.operation_cancelled))
                    }
                    ProfileRequest.BasicRegistration(value)
                }

                action == Actions.GenerateCpUserProfile.name -> ProfileRequest.GenerateCpUserProfile(
                    intent.getParcelableExtra<Parcelable>(
                        "request",
                    ) as GenerateCpUserProfileRequest,
                )

                action == Actions.VerifyPasscode.name -> ProfileRequest.VerifyPasscodeCpUserProfile(
                    intent.getParcelableExtra<Parcelable>(
                        "request",
                    ) as VerifyPasscodeRequest,
                )

                action == Actions.VerifyBioCpUserProfile.name -> {
                    // If the "request" extra is missing, value stays null, and that null is still
                    // wrapped and later passed to captureBiometric.
                    val json = intent.getStringExtra("request")
                    val type = (object : TypeToken<CaptureBiometricRequestV2>() {}).type
                    val gson = Gson()
                    val value =
                        json?.let {
                            gson.fromJson(StringReader(it), TypeToken.get(type))
                        } as CaptureBiometricRequestV2?
                    ProfileRequest.CaptureBiometric(value)
                }

                action == Actions.RegisterBioCPUserProfile.name -> {
                    registerUserRequest = intent.getParcelableExtra<Parcelable>(
                        "request",
                    ) as RegisterUserRequest
                    ProfileRequest.RegisterBioCpUserProfile(registerUserRequest)
                }

                // Both add-biometrics actions share this path, and they read the
                // "addBiometricRequest" extra rather than "request".
                action == Actions.AddBiometricsWithFormFactor.name || action == Actions.AddBiometrics.name -> {
                    val value =
                        Gson().fromJson(
                            intent.getStringExtra("addBiometricRequest"),
                            ValidateBiometricsProfile::class.java,
                        )
                    ProfileRequest.AddBiometrics(value)
                }

                action == Actions.UpgradeConsumerDeviceToCard.name -> {
                    upgradeConsumerDeviceRequest = intent.getParcelableExtra<Parcelable>(
                        "request",
                    ) as UpgradeConsumerDeviceRequest
                    ProfileRequest.UpgradeConsumerDevice(upgradeConsumerDeviceRequest)
                }

                else -> {
                    // Any other action is logged and then throws, so onCreate ends before the
                    // observer is registered or any request starts.
                    SettingsSync.error(tag, "Unsupported action")
                    throw UnsupportedOperationException("Unsupported action")
                }
            }

        // handleProfileResult is the only consumer of the handler's results. It may finish the
        // activity, or start a child activity whose answer lands in onActivityResult.
        viewModel.result.observe(
            this,
        ) { result: ProfileResult ->
            CpUserProfileActivity.handleProfileResult(
                this,
                result,
            )
        }
        if (viewModel.kernel.isNotActivated()) {
            SettingsSync.error(
                "CommonViewModel",
                "Compass kernel is not activated",
            )
            // Failure 101 goes out through the same result stream the observer above handles. This
            // block returns, so the request below is not dispatched.
            viewModel._result.values(
                ProfileResult.ValidationFailed(
                    ValidationResult(
                        101,
                        "Kernel must be activated",
                    ),
                ),
            )
            return
        }

        // Exactly one coroutine starts, on the handler's IO dispatcher inside viewModelScope. Its
        // outcome arrives only through the result stream observed above, not as a return value
        // here.
        when (val profileRequest = requestIntent) {
            is ProfileRequest.BasicRegistration -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.basicRegistration(profileRequest.request)
                }
            }

            is ProfileRequest.GenerateCpUserProfile -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.generateCpUserProfile(profileRequest.request)
                }
            }

            is ProfileRequest.VerifyPasscodeCpUserProfile -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.verifyPasscode(profileRequest.request)
                }
            }

            is ProfileRequest.CaptureBiometric -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.captureBiometric(profileRequest.request)
                }
            }

            is ProfileRequest.RegisterBioCpUserProfile -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.registerBioCpUserProfile(
                        profileRequest.request,
                    )
                }
            }

            is ProfileRequest.AddBiometrics -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.addBiometrics(profileRequest.request)
                }
            }

            is ProfileRequest.UpgradeConsumerDevice -> {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.upgradeConsumerDevice(
                        profileRequest.request,
                    )
                }
            }
        }
    }

    /**
     * Request codes map to the child activities started by this class. Code 1 is verification
     * capture, 2 is registration capture, 3 is add-biometric capture, 4 is enrollment capture and
     * 5 is card interaction. Unknown codes are ignored.
     */
    override fun onActivityResult(
        testRequestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(testRequestCode, resultCode, data)
        when (testRequestCode) {
            // For codes 1 and 3, success returns the child's "data" string through
            // finishWithSuccess, which also appends it under groupTypeHolder. A cancel becomes
            // handleFailure with error code 100 when the child sent none. A null intent is only
            // logged and leaves the dialog open.
            1, 3 -> {
                data?.let {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            logDebug(tag, "Biometric Verification Successful")
                            finishWithSuccess(
                                Outcome.Success(
                                    data.getStringExtra("data"),
                                ),
                            )
                        }

                        Activity.RESULT_CANCELED -> {
                            logDebug(tag, "Biometric Verification Failed")
                            val errorCode = data.getIntExtra("error_code", 100)
                            // The "error_msg" extra is cast to String, so a cancel result that
                            // lacks it throws here.
                            val errorMsg = data.getStringExtra("error_msg") as String
                            handleFailure(
                                Outcome.Failure(
                                    ErrorInfo.from(
                                        ValidationResult(errorCode, errorMsg),
                                        this,
                                    ),
                                ),
                            )
                        }

                        else -> {}
                    }
                } ?: SettingsSync.error(tag, "Biometric request ended with null data")
            }

            2 -> {
                handleBiometricResult(resultCode, data)
            }

            // A successful enrollment does not finish the activity. Instead, the child's "data"
            // string is passed to the card interaction step, whose answer returns under code 5.
            // Any other result code goes to handleBiometricResult.
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    launchUpgradeConsumerDevice(data?.getStringExtra("data") as String)
                } else {
                    handleBiometricResult(resultCode, data)
                }
            }

            5 -> {
                // The final card step returns a Parcelable response, which hits the
                // UpgradeConsumerDeviceResponse branch of finishWithSuccess. A null response falls
                // through to the else branch, which returns "Success" without appending.
                if (resultCode == Activity.RESULT_OK) {
                    val response =
                        data?.getParcelableExtra<UpgradeConsumerDeviceResponse>(
                            "data",
                        )
                    finishWithSuccess(
                        Outcome.Success(
                            response,
                        ),
                    )
                } else {
                    handleBiometricResult(resultCode, data)
                }
            }

            else -> {}
        }
    }

    /**
     * Its success path sets the result directly instead of calling finishWithSuccess. Only the
     * status and the "data" string are returned, and appendResultData is not called.
     */
    private fun handleBiometricResult(
        resultCode: Int,
        data: Intent?,
    ) {
        // A null intent is only logged, and for result codes other than OK and CANCELED nothing
        // happens, so in both cases the activity stays open.
        data?.let {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            putExtra("status", Status.SUCCESS)
                            putExtra("data", data.getStringExtra("data"))
                        },
                    )
                    finish()
                }

                Activity.RESULT_CANCELED -> {
                    val errorCode = data.getIntExtra("error_code", 100)
                    val errorMsg = data.getStringExtra("error_msg") as String
                    handleFailure(
                        Outcome.Failure(
                            ErrorInfo.from(
                                ValidationResult(errorCode, errorMsg),
                                this,
                            ),
                        ),
                    )
                }

                else -> {}
            }
        } ?: SettingsSync.error(
            tag,
            "Biometric request ended with null data",
        )
    }

    /**
     * Only onCreate reads the request extras, so a new intent updates getIntent but does not start
     * another request.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun showMessage(string: String) {
        binding.messageView.text = string
    }

    /**
     * Reached both after a successful enrollment (code 4) and from a LaunchCardUpgrade result.
     * Request code 5 routes the card activity's answer back to the matching branch of
     * onActivityResult.
     */
    private fun launchUpgradeConsumerDevice(upgradeConsumerCardUseCaseRequest: String) {
        val cardInteractionIntent = Intent(this, CardInteractionActivity::class.java)
        cardInteractionIntent.putExtra(
            "launch_action",
            Actions.UpgradeConsumerDeviceToCard.name,
        )
        cardInteractionIntent.putExtra(
            "upgrade_consumer_card_use_case_request",
            upgradeConsumerCardUseCaseRequest,
        )
        startActivityForResult(cardInteractionIntent, 5)
    }

    /**
     * Picks how to store "data" from the runtime type of the value, so the caller can read it with
     * the matching getter. For example, a value of "abc" reaches the else branch, is stored as a
     * string and is appended under groupTypeHolder, while a BaseResponse stores only its message.
     */
    private fun <T> finishWithSuccess(outcome: Outcome.Success<T>) {
        logDebug(tag, "Finishing with success")
        val intent =
            Intent().apply {
                putExtra("status", Status.SUCCESS)
                when (val data = outcome.value) {
                    is ByteArray ->
                        putExtra("data", data)

                    is Array<*> ->
                        putExtra("data", data as Serializable)

                    is List<*> ->
                        putParcelableArrayListExtra(
                            "data",
                            data as ArrayList<out Parcelable?>?,
                        )

                    is ParcelableResponse ->
                        putExtra("data", data)

                    is VerifyPasscodeResponse ->
                        putExtra("data", data)

                    is BatchOperationResponse ->
                        putExtra("data", data)

                    is UpgradeConsumerDeviceResponse -> {
                        putExtra("data", data)
                        // outcome.value is the same non-null object matched by this branch, so the
                        // !! cannot fail here.
                        BaseActivity.appendResultData(
                            this,
                            groupTypeHolder,
                            outcome.value!!,
                        )
                    }

                    else -> {
                        putExtra(
                            "data",
                            when (data) {
                                is BaseResponse -> {
                                    data.message
                                }

                                is String -> {
                                    data
                                }

                                else -> {
                                    "Success"
                                }
                            },
                        )
                        // Appending happens only for non-null values. For a BaseResponse the whole
                        // object is appended, even though only its message went into "data".
                        outcome.value?.let {
                            BaseActivity.appendResultData(
                                this,
                                groupTypeHolder,
                                it,
                            )
                        }
                    }
                }
            }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Companion object for handling profile result
     */
    companion object {
        /**
         * Being in the companion, this method can reach the activity's private members such as
         * registerUserRequest and launchUpgradeConsumerDevice. Each branch either finishes the
         * activity, passes to handleFailure, starts a child activity, or drops an Error after the
         * activity is destroyed. The SUCCESS status preset below reaches the caller only from the
         * branches that finish with success.
         */
        @JvmStatic
        fun handleProfileResult(
            activity: CpUserProfileActivity,
            result: ProfileResult,
        ) {
            val intent =
                Intent().apply {
                    putExtra("status", Status.SUCCESS)
                }

            when (result) {
                is ProfileResult.Success -> {
                    intent.putExtra(
                        "data",
                        result.data,
                    )
                    // Appends under the BasicRegistrationDifferentProgram command value, whichever
                    // action produced this Success.
                    BaseActivity.appendResultData(
                        intent,
                        Command.BasicRegistrationDifferentProgram.value,
                        result.data,
                    )
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

                is ProfileResult.UserRegistered -> {
                    // Non-blank data means registration completed without a capture step. Blank or
                    // null data starts biometric capture instead, with purpose 1 and request code
                    // 2, built from the stored registerUserRequest.
                    if (result.data.isNullOrBlank()
                            .not()
                    ) {
                        intent.putExtra("data", result.data)
                        BaseActivity.appendResultData(
                            intent,
                            Command.RegisterBioCPUserProfile.value,
                            result.data,
                        )
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } else {
                        val captureBiometricRequest =
                            CaptureBiometricRequest(
                                programId = activity.registerUserRequest.programId,
                                biometricConsentId =
                                    activity.registerUserRequest.biometricConsentId,
                                modality = activity.registerUserRequest.modality,
                                forcedModalityFlag = activity.registerUserRequest.modalityFlag,
                            )

                        val biometricRequestIntent = Intent(activity, BiometricLandingActivity::class.java)
                        biometricRequestIntent.putExtra(
                            "biometricCapturePurpose",
                            1,
                        )
                        biometricRequestIntent.putExtra(
                            "user_biometric_request",
                            captureBiometricRequest,
                        )
                        activity.startActivityForResult(biometricRequestIntent, 2)
                    }
                }

                is ProfileResult.ParcelableSuccess -> {
                    intent.putExtra(
                        "data",
                        result.data,
                    )
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

                is ProfileResult.ResponseSuccess -> {
                    intent.putExtra(
                        "data",
                        result.response,
                    )
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

                is ProfileResult.ValidationFailed -> {
                    // handleFailure decides how the failure is returned, using the error info
                    // built from the validation result with the base context.
                    val erroInfo =
                        ErrorInfo.from(
                            result.validationResult,
                            activity.baseContext,
                        )
                    activity.handleFailure(
                        Outcome.Failure(erroInfo),
                    )
                }

                is ProfileResult.Error -> {
                    val validationResult = result.validationResult
                    // If the activity is already destroyed, the error is dropped without logging
                    // and without setting a result.
                    if (!activity.isDestroyed) {
                        SettingsSync.error(
                            "BaseActivity",
                            "error ${validationResult.errorCode}",
                        )
                        SettingsSync.error(
                            "BaseActivity",
                            "message ${validationResult.errorMessage}",
                        )
                        val data =
                            Intent().apply {
                                putExtra("status", Status.ERROR)
                                putExtra("error_code", validationResult.errorCode)
                                putExtra("error_msg", validationResult.errorMessage)
                            }
                        activity.setResult(Activity.RESULT_CANCELED, data)
                        activity.finish()
                    }
                }

                is ProfileResult.CaptureVerification -> {
                    // Verification capture uses purpose 3 and request code 1. Its answer returns
                    // its "data" string through finishWithSuccess.
                    val request = result.request
                    val biometricRequestIntent = Intent(activity, BiometricLandingActivity::class.java)
                    biometricRequestIntent.putExtra(
                        "biometricCapturePurpose",
                        3,
                    )
                    biometricRequestIntent.putExtra(
                        "user_biometric_request",
                        request,
                    )
                    activity.startActivityForResult(biometricRequestIntent, 1)
                }

                is ProfileResult.ValidateAddBiometricCpUserProfile -> {
                    val biometricRequest = result.request
                    try {
                        // Opens and immediately releases the default camera before the capture
                        // screen starts. Any exception is logged, and the launch continues anyway.
                        Camera.open().release()
                    } catch (e: Exception) {
                        SettingsSync.error(
                            "BaseActivity",
                            "Exception while releasing camera: $e",
                        )
                    }
                    SettingsSync.debug(activity.tag, "Add Biometric flow for CP User Profile started")
                    val biometricRequestIntent = Intent(activity, BiometricLandingActivity::class.java)
                    // Add-biometric capture uses purpose 9 and request code 3, which
                    // onActivityResult handles together with code 1.
                    biometricRequestIntent.putExtra(
                        "biometricCapturePurpose",
                        9,
                    )
                    biometricRequestIntent.putExtra(
                        "user_biometric_request",
                        biometricRequest,
                    )
                    activity.startActivityForResult(biometricRequestIntent, 3)
                }

                is ProfileResult.CaptureEnrollment -> {
                    val request = result.request
                    val biometricRequestIntent = Intent(activity, BiometricLandingActivity::class.java)
                    // Enrollment capture uses purpose 11 and request code 4. On success, its
                    // "data" string becomes the card upgrade request.
                    biometricRequestIntent.putExtra(
                        "biometricCapturePurpose",
                        11,
                    )
                    biometricRequestIntent.putExtra(
                        "user_biometric_request",
                        request,
                    )
                    activity.startActivityForResult(biometricRequestIntent, 4)
                }

                is ProfileResult.LaunchCardUpgrade -> {
                    // Skips enrollment capture and goes straight to the card step under code 5.
                    activity.launchUpgradeConsumerDevice(result.request)
                }
            }
        }
    }
}
