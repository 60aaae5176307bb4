/*
 * Runs the device activation screen: it builds the view model, observes its LiveData streams, and
 * turns each event into a progress-dialog step result, a blocking dialog or navigation. A continue
 * click (clickEvent 1) passes through a storage-access gate that can detour through a runtime
 * permission request or the all-files settings screen. It always ends in writeAccount.
 * writeAccount stops on an existing account, a stored alias id or no network, and otherwise opens
 * the progress dialog and calls viewModel.activate. Later events fill that dialog: registerStatus
 * for step one, retryCount for step two, aliasStatus for step three and activationStatus for the
 * final step. isActivated, set only when the final step succeeds, picks the result code the host
 * activity gets when the view is destroyed.
 */
package deviceactivation

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sylatix.compass.base.R
import com.sylatix.compass.base.ResponseErrorType
import com.sylatix.compass.kernel.auth.error.APIEventStatus
import com.sylatix.compass.kernel.auth.error.DeviceSecurityCheckEvent
import com.sylatix.compass.model.Status
import o.DeviceActivationViewModel
import o.SamAdapter as ContextProvider
import o.FragmentDeviceActivationBinding
import o.KernelViewUtils.reportError
import o.ServiceLocator as KernelApplication
import o.UploadLogClickListener.DeviceActivationProgressDialog as ActivationProgressDialog
import o.ViewModelFactory

class DeviceActivationFragment : Fragment() {

    private lateinit var binding: FragmentDeviceActivationBinding
    private lateinit var viewModel: DeviceActivationViewModel
    /**
     * Set to true only in onAccountAdded; onDestroyView reads it to choose between RESULT_OK and
     * RESULT_CANCELED for the host activity.
     */
    private var isActivated = false

    /**
     * Created on first use and kept for the fragment's life, so the step results posted by the
     * observers land in the same dialog that showProgressDialog opened.
     */
    private val dialogHelper by lazy { ActivationProgressDialog() }

    /**
     * Assigned only in registerAccountListener, which runs on a registerStatus SUCCESS; onDestroy
     * checks isInitialized because that event may never arrive.
     */
    private lateinit var accUpdateListener: OnAccountsUpdateListener
    /**
     * Assigned in registerAccountListener before the listener is added, because the listener's
     * callback reads this field.
     */
    private lateinit var accountManager: AccountManager

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * activity result API requires. The callback ignores the returned result code and instead
     * re-reads the storage state after the user leaves the settings screen.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // The launcher is only launched from the R-and-above branch of requestAllFilesAccess,
            // so older versions have nothing to re-check here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (hasStoragePermission()) {
                        writeAccount()
                    } else {
                        requestAllFilesAccess()
                    }
                } else {
                    // Access still not granted: the explanation dialog offers Allow, which
                    // retries, or Cancel, which ends the activity with an error result.
                    showAllFilesDialog()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDeviceActivationBinding.inflate(inflater, container)

        // ViewModelProvider returns the instance already stored for this fragment if there is one;
        // the factory is only used when none exists yet.
        val repositories = KernelApplication.mInstance.activation
        val app = KernelApplication.mInstance
        viewModel =
            ViewModelProvider(
                this,
                ViewModelFactory(
                    DeviceActivationViewModel(
                        repositories.samRepository,
                        repositories.sessionManager,
                        app.deviceInfoProvider,
                        repositories.authRepository,
                        repositories.deviceRepository,
                        repositories.personalizationRepository,
                        repositories.provisioningRepository,
                    ),
                ),
            ).get(DeviceActivationViewModel::class.java)
        // Pending bindings are run now so the bound views show the view model's values before the
        // root view is returned.
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        return binding.root
    }

    // region observers
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.securityCheck.observe(viewLifecycleOwner) {
            // A null event is logged and the lambda returns early, so the when below never sees
            // null.
            when (it ?: run {
                Logger.warn(TAG, "device check event found null")
                return@observe
            }) {
                // The action button stays disabled from INPROGRESS until SUCCESS; the failure
                // outcomes only hide the indicator and open a dialog, leaving the button as it
                // was.
                DeviceSecurityCheckEvent.INPROGRESS -> {
                    binding.progressIndicator.show()
                    binding.actionButton.isEnabled = false
                }
                DeviceSecurityCheckEvent.SUCCESS -> {
                    binding.progressIndicator.hide()
                    binding.actionButton.isEnabled = true
                }
                DeviceSecurityCheckEvent.COMPROMISED -> {
                    binding.progressIndicator.hide()
                    showCompromisedDialog()
                }
                DeviceSecurityCheckEvent.NOT_HARDWARE_BACKED -> {
                    binding.progressIndicator.hide()
                    showNotHardwareBackedDialog()
                }
                DeviceSecurityCheckEvent.NFC_DISABLED -> {
                    binding.progressIndicator.hide()
                    showNfcDisabledDialog()
                }
                else -> Unit
            }
        }

        // Both input errors go through getErrorMessage, so an event whose resource id is 0 clears
        // the field's error.
        viewModel.emailError.observe(viewLifecycleOwner) {
            binding.firstInputLayout.setError(getErrorMessage(it))
        }
        viewModel.passcodeError.observe(viewLifecycleOwner) {
            binding.secondInputLayout.setError(getErrorMessage(it))
        }

        viewModel.registerStatus.observe(viewLifecycleOwner) {
            when (it) {
                // The account listener is registered here, before any account is added, so that
                // accounts of the auth type created later by addAccount are made visible to the
                // kernel core package.
                APIEventStatus.SUCCESS -> {
                    Logger.debug(TAG, "Success in Device Activation API")
                    registerAccountListener()
                    onActivationSucceeded()
                }
                APIEventStatus.ERROR -> {
                    showActivationError(getString(2131886618))
                }
                else -> {
                    Logger.error(
                        TAG,
                        "APIEventStatus.NONE. Default value or unexpected error occurred while Device Activation",
                    )
                }
            }
        }

        viewModel.activationError.observe(viewLifecycleOwner) {
            // A null error or a null code falls back to the generic step-one message. After this
            // check, it is known to be non-null, so it.message below needs no safe call.
            val errorCode = it?.code
            if (errorCode == null) {
                showActivationError(getString(2131886618))
                return@observe
            }
            // The email/activation-code mismatch gets its own formatted message with "111". Any
            // other code shows the error's own message, and a null message becomes an empty string
            // in showActivationError.
            if (errorCode == ResponseErrorType.EMAIL_AND_ACTIVATION_CODE_MISMATCH.code) {
                showActivationError(getString(2131886476, "111"))
                return@observe
            }
            showActivationError(it.message)
        }

        viewModel.activationStatus.observe(viewLifecycleOwner) {
            when (it) {
                APIEventStatus.SUCCESS -> {
                    // The account name is the current text of the first input and its password is
                    // the second input's text, both read at the moment the event arrives.
                    addAccount(
                        binding.firstInput.editableText.toString(),
                        binding.secondInput.editableText.toString(),
                    )
                    onAccountAdded()
                }
                APIEventStatus.ERROR -> onAccountFailed()
                else -> {
                    Logger.error(
                        TAG,
                        "APIEventStatus.NONE. Default value or unexpected error occurred while Device Activation",
                    )
                }
            }
        }

        // Every value emitted here, including null, is shown as a failure of the final step.
        viewModel.activationMessage.observe(viewLifecycleOwner) {
            onAccountFailed()
        }

        viewModel.aliasStatus.observe(viewLifecycleOwner) {
            when (it) {
                APIEventStatus.SUCCESS -> onProvisioned()
                // The same format string is used by the aliasId observer below. Here "851" fills
                // the placeholder, while there the emitted alias id does.
                APIEventStatus.ERROR -> showProvisioningError(getString(2131886622, "851"))
                else -> {
                    Logger.error(
                        TAG,
                        "APIEventStatus.NONE. Default value or unexpected error occurred while Device Provisioning",
                    )
                }
            }
        }

        viewModel.aliasId.observe(viewLifecycleOwner) {
            showProvisioningError(getString(2131886622, it))
        }

        // The emitted value is wrapped in ErrorInfo and resolved. A resolved code of 0 counts as
        // step-two success. Any other code is put in front of the personalize error text, so a
        // code of 7 shows "7 " followed by that text.
        viewModel.retryCount.observe(viewLifecycleOwner) {
            val errorCode = resolveError(ErrorInfo(it), requireContext()).code
            if (errorCode == 0) {
                onPersonalized()
            } else {
                showPersonalizationError("$errorCode ${getString(R.string.sam_personalize_device_error)}")
            }
        }

        // 1: continue with the activation, 2: go back
        viewModel.clickEvent.observe(viewLifecycleOwner) {
            // Values other than 1 and 2 are ignored.
            when (it) {
                1 -> {
                    // When KernelFlags.skipStorageCheck is set, the storage gate is bypassed and
                    // writeAccount runs directly.
                    if (KernelFlags.skipStorageCheck) {
                        writeAccount()
                    } else {
                        checkStorageAccess()
                    }
                }
                2 -> navigateBack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null adapter, as on a device without NFC, counts as disabled. Because the check runs
        // on every resume, coming back from the NFC settings screen re-evaluates it.
        val isDeviceNfcEnabled = NfcAdapter.getDefaultAdapter(requireContext())?.isEnabled == true
        viewModel.checkHardwareSecurity(isDeviceNfcEnabled)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::accUpdateListener.isInitialized) {
            val accountManager = AccountManager.get(context)
            accountManager.removeOnAccountsUpdatedListener(accUpdateListener)
        }
    }
    // endregion

    // region response handler
    private fun showDeleteDialog() {
        // The positive button clears the app's user data through ActivityManager. If that throws,
        // a second dialog offers the app's system details screen for this package instead. The
        // first dialog is dismissed in both cases.
        Logger.debug(
            TAG,
            " Delete Community Pass device data",
        )
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(2131886416))
            .setPositiveButton(
                getString(2131886338),
            ) { dialog, _ ->
                try {
                    val activityManager =
                        requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    activityManager.clearApplicationUserData()
                } catch (e: Exception) {
                    Logger.debug(TAG, "Some problem while clearing app data", e)
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(getString(2131886415))
                        .setPositiveButton(getString(2131886339)) { settingsDialog, _ ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:${context?.packageName}")
                            startActivity(intent)
                            settingsDialog.dismiss()
                        }
                        .setNegativeButton(getString(2131886204)) { cancelDialog, _ ->
                            cancelDialog.dismiss()
                        }
                        .setCancelable(false)
                        .show()
                }
                dialog.dismiss()
            }
            .setNegativeButton(getString(2131886204)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * True when AccountManager holds at least one account of the auth account type.
     */
    private fun hasAccount(): Boolean {
        val accountManager = AccountManager.get(context)
        val accounts = accountManager.getAccountsByType(
            getString(R.string.auth_account_type),
        )
        return accounts.isNotEmpty()
    }

    /**
     * Three gates run in order: an existing account leads to the partial-setup dialog, a stored
     * alias id to the delete dialog, and no network to a toast. Only when all three pass does
     * activation start.
     */
    private fun writeAccount() {
        if (hasAccount()) {
            Logger.error(
                TAG,
                "The device was partially set up and needs to be reactivated",
            )
            showPartialSetupDialog()
            return
        }

        ContextProvider.initialize(requireContext().applicationContext)
        val services = KernelApplication.mInstance.activation
        val configuration = services.deviceConfigurationRepository

        // A stored alias device id means this device already holds activation data
        if (configuration.dao.getEntity()?.aliasDeviceId.toString().isNotEmpty() &&
            configuration.dao.getEntity()?.aliasDeviceId.toString() != "null"
        ) {
            // Reached when the alias id's string form is neither empty nor "null"; a missing
            // entity or a null id both become "null" through toString on a nullable value.
            showDeleteDialog()
            return
        }

        // The progress dialog is shown before activate so that the observers' step results have a
        // dialog to land in.
        if (KernelApplication.mInstance.managers.networkMonitor().isOnline()) {
            showProgressDialog()
            viewModel.activate()
            return
        }
        // Offline leaves no dialog open, only a toast, so the user can press continue again.
        Logger.debug(TAG, "Device is offline")
        val error = getString(2131886667)
        CustomToast.show(requireContext(), error, 2131230910)
    }

    private fun showProgressDialog() {
        // The transaction is added to the back stack. The non-null assertion requires the fragment
        // to be attached to an activity when this runs.
        val transaction = activity?.supportFragmentManager?.beginTransaction()?.addToBackStack(null)
        dialogHelper.show(transaction!!, "")
    }

    private fun showPartialSetupDialog() {
        // Code "110" fills the message; the neutral button sends the same text through reportError
        // before dismissing.
        val errorText = getString(2131886613, "110")
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(errorText)
            .setPositiveButton(getString(2131886687)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNeutralButton(
                getString(2131886190),
            ) { dialog, _ ->
                reportError(requireActivity(), "DeviceActivationError", errorText)
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * From Android R on, this means all-files access; below R, it means the READ_EXTERNAL_STORAGE
     * runtime permission.
     */
    private fun hasStoragePermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        }

    private fun requestAllFilesAccess() {
        // From R on, the per-package all-files settings screen is tried first. If launching it
        // throws, the general all-files screen is opened. Both return through permissionLauncher.
        // Below R, a runtime request with code 2000 is made, and its answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent =
                    Intent().apply {
                        action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }
                permissionLauncher.launch(intent, null)
            } catch (e: Exception) {
                val intent =
                    Intent().apply {
                        action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    }
                permissionLauncher.launch(intent, null)
            }
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                2000,
            )
        }
    }

    /**
     * Allow re-checks access and either continues or asks again. Cancel resolves error 107 and
     * ends the host activity with RESULT_CANCELED and status, error_code and error_msg extras, but
     * only if the activity is not already destroyed.
     */
    private fun showAllFilesDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2131886382))
            .setMessage(getString(2131886383))
            .setPositiveButton("Allow") { _, _ ->
                if (hasStoragePermission()) {
                    writeAccount()
                } else {
                    requestAllFilesAccess()
                }
            }
            .setNegativeButton("Cancel") { _, _ ->
                val error = resolveError(ErrorInfo(107, "External SD Card access error."), requireContext())
                if (!requireActivity().isDestroyed) {
                    Logger.debug(TAG, "error ${error.code}")
                    Logger.debug(TAG, "message ${error.message}")
                    val intent = Intent()
                    intent.putExtra("status", Status.ERROR)
                    intent.putExtra("error_code", error.code)
                    intent.putExtra("error_msg", error.message)
                    requireActivity().setResult(Activity.RESULT_CANCELED, intent)
                    requireActivity().finish()
                }
            }
            .show()
    }

    /**
     * The storage gate applies only when the storage settings report external storage use;
     * otherwise activation continues directly. From R on, a missing grant shows the explanation
     * dialog first. Below R, the permission is requested straight away.
     */
    private fun checkStorageAccess() {
        if (KernelApplication.mInstance.activation.storageSettings.usesExternalStorage()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!hasStoragePermission()) {
                    showAllFilesDialog()
                    return
                }
                writeAccount()
                return
            }
            if (hasStoragePermission()) {
                writeAccount()
            } else {
                requestAllFilesAccess()
            }
            return
        }
        writeAccount()
    }

    /**
     * For each account of the auth type, the listener sets visibility to VISIBILITY_VISIBLE for
     * the kernel core package. It is added with updateImmediately true and a null handler, so it
     * also runs on the main thread for the accounts that already exist.
     */
    private fun registerAccountListener() {
        accUpdateListener =
            OnAccountsUpdateListener { accounts ->
                for (account in accounts) {
                    if (TextUtils.equals(account.type, getString(R.string.auth_account_type))) {
                        accountManager.setAccountVisibility(
                            account,
                            "com.sylatix.compass.kernel.core",
                            AccountManager.VISIBILITY_VISIBLE,
                        )
                    }
                }
            }
        accountManager = AccountManager.get(context)
        AccountManager.get(context).addOnAccountsUpdatedListener(accUpdateListener, null, true)
    }

    private fun addAccount(
        name: String,
        password: String,
    ) {
        AccountManager.get(context)
            .addAccountExplicitly(Account(name, getString(R.string.auth_account_type)), password, null)
    }

    /**
     * A resource id of 0 maps to null, which TextInputLayout.setError treats as clearing the
     * error.
     */
    private fun getErrorMessage(event: ErrorEvent): String? =
        if (event.getErrorResource() == 0) null else getString(event.getErrorResource())

    /**
     * The positive button defers to terminateIfProvisioned, which finishes the activity once the
     * flag arrives. The neutral button reports the message and finishes at once.
     */
    private fun showCompromisedDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(resources.getString(2131886424))
            .setPositiveButton(resources.getString(2131886687)) { _, _ ->
                terminateIfProvisioned()
            }
            .setNeutralButton(getString(2131886190)) { _, _ ->
                reportError(requireActivity(), "DeviceActivationError", resources.getString(2131886424))
                requireActivity().finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The flag is requested first, then observed. On each emitted value, the manager is shut down
     * only if the device is already provisioned, and the activity is finished in every case.
     */
    private fun terminateIfProvisioned() {
        viewModel.loadActivationFlag()
        viewModel.activationDone.observe(viewLifecycleOwner) {
            if (it) {
                Logger.debug(TAG, "Device is already provisioned, terminating SAM")
                viewModel.samManager.shutdown()
            }
            requireActivity().finish()
        }
    }

    private fun showNotHardwareBackedDialog() {
        // Code "113" fills the message. Both buttons finish the host activity, and the neutral one
        // reports the text first.
        val errorText = getString(2131886680, "113")
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(errorText)
            .setPositiveButton(resources.getString(2131886687)) { _, _ ->
                requireActivity().finish()
            }
            .setNeutralButton(getString(2131886190)) { _, _ ->
                reportError(requireActivity(), "DeviceActivationError", errorText)
                requireActivity().finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The positive button opens the NFC settings; on return, onResume repeats the security check.
     * The negative button finishes the activity.
     */
    private fun showNfcDisabledDialog() {
        AlertDialogs.show(
            requireContext(),
            getString(2131886457),
            getString(2131886458),
            getString(2131886192),
            { startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) },
            getString(2131886204),
            { requireActivity().finish() },
        )
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * The progress dialog reports four steps: step one for the registration status, step two for
     * personalization, step three for provisioning, and the final step for the account.
     */
    private fun onActivationSucceeded() {
        dialogHelper.showStepOneResult(true, getString(2131886619))
    }

    private fun showActivationError(message: String?) {
        Logger.error(TAG, "Device activation API failed")
        dialogHelper.showStepOneResult(false, message.orEmpty())
    }

    /**
     * This is the only place that marks activation as done for the result code chosen in
     * onDestroyView.
     */
    private fun onAccountAdded() {
        isActivated = true
        dialogHelper.showFinalStepResult(true, getString(2131886615))
    }

    private fun onAccountFailed() {
        // Used both for an ERROR activation status and for any activationMessage emission; "112"
        // fills the message.
        dialogHelper.showFinalStepResult(false, getString(2131886614, "112"))
    }

    private fun onPersonalized() {
        dialogHelper.showStepTwoResult(true, getString(2131886621))
    }

    private fun showPersonalizationError(message: String) {
        dialogHelper.showStepTwoResult(false, message)
    }

    private fun onProvisioned() {
        dialogHelper.showStepThreeResult(true, getString(2131886623))
    }

    private fun showProvisioningError(message: String) {
        dialogHelper.showStepThreeResult(false, message)
    }

    /**
     * Only request code 2000, sent by requestAllFilesAccess below Android R, is handled. An empty
     * grantResults array, as when the request is interrupted, is treated the same as a denial and
     * shows the explanation dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2000) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // hasStoragePermission is checked again rather than relying on grantResults alone,
                // so continuing depends on the same test the storage gate uses.
                if (hasStoragePermission()) {
                    writeAccount()
                } else {
                    requestAllFilesAccess()
                }
            } else {
                showAllFilesDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Every destruction of the view finishes the host activity. The result is RESULT_OK only
        // after onAccountAdded has run, and RESULT_CANCELED otherwise.
        val activity = activity
        if (isActivated) {
            activity?.setResult(Activity.RESULT_OK)
        } else {
            activity?.setResult(Activity.RESULT_CANCELED)
        }
        activity?.finish()
    }

    companion object {
        const val TAG = "DeviceActivationFragment"
    }

    // endregion
}
