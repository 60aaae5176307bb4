package o

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import com.sylatix.compass.domain.scheduler.ScheduleAction
import com.sylatix.compass.kernel.auth.CustomSchedulerPreference
import com.sylatix.compass.kernel.auth.DeviceActivationActivity
import com.sylatix.compass.kernel.core.worker.UploadLogFileWorker
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import o.KernelViewUtils as ViewUtils
import o.ScheduledTask as PeriodicScheduleRequest

/**
 * Forwards a click on the upload preference to CpUploadLogFileFragment.onUploadClicked with the
 * fragment given at construction. The true it gets back tells the preference framework that the
 * click was handled.
 */
class UploadLogClickListener(private val builder: CpUploadLogFileFragment) : androidx.preference.Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: androidx.preference.Preference): Boolean {
        return CpUploadLogFileFragment.onUploadClicked(builder)
    }

    /**
     * Preference screen for sending log files. The comment the user types is kept in userComments,
     * which onUploadClicked later puts into the enqueued work's input. The listeners wired in
     * onCreatePreferenceScreen each hold this fragment so the companion functions can reach its
     * state.
     */
    class CpUploadLogFileFragment : BasePreferenceFragment() {

        /**
         * Assigned in onCreatePreferenceScreen; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var uploadLogFileUseCase: UploadLogFileUseCase
        /**
         * Starts empty and is overwritten by onUserCommentChanged on every accepted edit. It lives
         * only as long as this fragment instance, so a rebuilt fragment uploads with an empty
         * comment until the user edits again.
         */
        private var userComments: String = ""

        override fun onCreatePreferenceScreen(bundle: Bundle?, rootKey: String?) {
            loadPreferences(2132082690, rootKey)

            uploadLogFileUseCase = UploadLogFileUseCase(ServiceLocator.mInstance.repositories.logFileRepository())

            // Each lookup may return null, and the safe calls below then skip wiring that
            // preference. The cast is to a nullable type, so a missing key passes as null, but a
            // preference of another type throws ClassCastException.
            val userCommentsTextPref = findPreferenceByKey(getString(2131886928)) as androidx.preference.EditTextPreference?
            val btnUploadLogFile = findPreferenceByKey(getString(2131886385))
            val uploadLogFilePref = findPreferenceByKey(getString(2131886374))

            // Clears the shown text whenever the screen is built, keeping it in step with
            // userComments starting empty.
            userCommentsTextPref?.setText("")

            // The token is read once here. The copy listener below captures this value, so a token
            // that changes later is not seen until the screen is rebuilt.
            val latestToken = uploadLogFileUseCase.repository.getLastToken()
            
            // The copy-token row is visible only when TextChecks.isBlank reports the token as not
            // blank.
            uploadLogFilePref?.setVisible(!TextChecks.isBlank(latestToken))
            btnUploadLogFile?.setOnPreferenceClickListener(UploadLogClickListener(this))
            userCommentsTextPref?.setOnPreferenceChangeListener(UserCommentChangeListener(userCommentsTextPref, this))
            uploadLogFilePref?.setOnPreferenceClickListener(CopyTokenClickListener(this, latestToken))
        }

        companion object {

            /**
             * The checks run in order: online, then a non-empty logs directory, then no upload
             * already queued or running, and only then a message plus a new enqueue. Every path
             * returns true, so the click always counts as handled.
             */
            fun onUploadClicked(builder: CpUploadLogFileFragment): Boolean {
                AppLogger.info("CpUploadLogFileFragment", "upload log file button clicked")
                val fileWriter = ServiceLocator.mInstance
                val writeFileTask = ServiceLocator.mWorkspaceManager

                if (fileWriter.managers.networkMonitor().isOnline()) {
                    // The chain compares with == true, so a null directory or a null listFiles
                    // result gives null, not true. In that case the empty-logs message is skipped
                    // and the upload goes ahead.
                    if (writeFileTask.logsDirectory()?.listFiles()?.toList()?.isEmpty() == true) {
                        builder.activity?.let {
                            ViewUtils.showMessage(it, builder.getString(2131886925))
                        }
                        return true
                    }

                    // getWorkInfosForUniqueWork returns a future, and get() waits on the calling
                    // thread until the list of work infos is available.
                    val workManager = WorkManager.getInstance(builder.requireContext())
                    // only the state of the last work entry in the list counts
                    var inProgress = false
                    // This unique name must match the one passed to enqueueWork below, or the
                    // in-progress check would never see the upload it guards.
                    workManager.getWorkInfosForUniqueWork("UploadFileLogWorker").get()?.forEach {
                        inProgress = it.state == WorkInfo.State.ENQUEUED ||
                            it.state == WorkInfo.State.RUNNING
                    }

                    // While an earlier upload is enqueued or running, the user only gets a message
                    // and no second request is made.
                    if (inProgress) {
                        builder.activity?.let {
                            ViewUtils.showMessage(it, builder.getString(2131886926))
                        }
                    } else {
                        builder.activity?.let {
                            ViewUtils.showMessage(it, builder.getString(2131886927))
                        }

                        // The comment is written straight into the builder's entries map under the
                        // key userComments, then wrapped in WorkData and passed through
                        // WorkData.validate before it is enqueued.
                        val inputParams = androidx.work.Data.Builder()
                        inputParams.entries.put("userComments", builder.userComments)
                        val workData = WorkData(inputParams.entries)
                        WorkData.validate(workData)

                        // The worker class and the unique name UploadFileLogWorker go to the
                        // one-time scheduler together with the flag false and the built data.
                        ServiceLocator.mInstance.oneTimeWorkScheduler.value.enqueueWork(
                            UploadLogFileWorker::class,
                            "UploadFileLogWorker",
                            false,
                            workData
                        )
                    }
                } else {
                    // When offline, nothing is enqueued; the event is logged and the user is shown
                    // a message.
                    AppLogger.info("CpUploadLogFileFragment", "Device is offline")
                    builder.activity?.let {
                        ViewUtils.showMessage(it, builder.getString(2131886667))
                    }
                }

                return true
            }

            /**
             * Shows the new text as the preference summary and stores it for the next upload.
             * Returning true lets the framework save the new value. newValue is typed Any, so
             * toString is used both for the summary and for the stored comment.
             */
            fun onUserCommentChanged(
                userCommentsTextPref: androidx.preference.EditTextPreference,
                builder: CpUploadLogFileFragment,
                newValue: Any
            ): Boolean {
                AppLogger.info("CpUploadLogFileFragment", "user comment: $newValue")
                userCommentsTextPref.setSummary(newValue.toString())
                builder.userComments = newValue.toString()
                return true
            }

            /**
             * Puts the token captured when the screen was built onto the clipboard under the label
             * copyText.
             */
            fun onCopyClicked(builder: CpUploadLogFileFragment, latestToken: String): Boolean {
                ClipboardUtils.copy(builder.requireContext(), "copyText", latestToken)
                return true
            }
        }
    }

    /**
     * Per OnTimeSetListener, p1 is the hour of day (0 to 23) and p2 the minute. Both are passed
     * on, with the captured ref and selection, to CustomSchedulerPreference.onTimePicked.
     */
    class TimeSetListener(private val ref: Ref.IntRef,
                          private val selection: TimeSelection,
                          private val preference: CustomSchedulerPreference) : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(p0: TimePicker?, p1: Int, p2: Int) {
            CustomSchedulerPreference.onTimePicked(ref, selection, preference, p1, p2)
        }
    }

    /**
     * Screen with four scheduler preferences. The fragment registers itself as each one's
     * ScheduleCallback: defaultInterval supplies a per-key default and onIntervalChanged schedules
     * periodic work for the matching action.
     */
    class CpSchedulerConfigFragment :
        BasePreferenceFragment(),
        androidx.preference.Preference.OnPreferenceChangeListener,
        ScheduleCallback {

        /**
         * Captures ServiceLocator.mInstance when the fragment is constructed; onIntervalChanged
         * takes the periodic scheduler from it.
         */
        private val remoteCallListener: ServiceLocator =
            ServiceLocator.mInstance

        override fun onCreatePreferenceScreen(bundle: Bundle?, rootKey: String?) {
            loadPreferences(2132082689, rootKey)

            val syncSchedulerPref = findPreferenceByKey(getString(2131886931)) as CustomSchedulerPreference?
            val downloadSchedulerPref =
                findPreferenceByKey(getString(2131886443)) as CustomSchedulerPreference?
            val cpkUpdateSchedulerPref =
                findPreferenceByKey(getString(2131886386)) as CustomSchedulerPreference?
            val formFactorsSchedulerPref =
                findPreferenceByKey(getString(2131886441)) as CustomSchedulerPreference?

            syncSchedulerPref?.let {
                defaultInterval(getString(2131886931))
                // A preference found on the screen reports to this fragment through
                // schedulerPreferenceListener. A preference missing from the screen is left
                // without a listener.
                it.schedulerPreferenceListener = this
            }

            downloadSchedulerPref?.let {
                defaultInterval(getString(2131886443))
                it.schedulerPreferenceListener = this
            }

            cpkUpdateSchedulerPref?.let {
                defaultInterval(getString(2131886386))
                it.schedulerPreferenceListener = this
            }

            formFactorsSchedulerPref?.let {
                defaultInterval(getString(2131886441))
                it.schedulerPreferenceListener = this
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Lets this fragment take part in the host's options menu.
            setHasOptionsMenu(true)
        }

        override fun onPreferenceChange(p0: androidx.preference.Preference, p1: Any?): Boolean {
            val prefKey = p1 as String

            return false
        }

        /**
         * Maps a preference key to the interval that onIntervalChanged treats as minutes. The
         * three settings values are multiplied by 60; for example, an upload interval of 2 gives
         * 120. The form-factor key is fixed at 24 × 60 = 1440, and any other key gives 0. The keys
         * come from getString, so the fragment must be attached to a context.
         */
        override fun defaultInterval(prefKey: String): Long {
            val schedulerSettings = ServiceLocator.mInstance.managers.schedulerSettings()
            return when (prefKey) {
                getString(2131886931) ->
                    schedulerSettings.uploadSyncInterval() * 60L

                getString(2131886443) ->
                    schedulerSettings.downloadSyncInterval() * 60L

                getString(2131886386) ->
                    schedulerSettings.cpkUpdateInterval() * 60L

                getString(2131886441) ->
                    24L * 60L

                else -> 0L
            }
        }

        /**
         * Returns timeInMinutes: the given value, or the key's default when the given value is 0.
         * For example, 0 on the form-factor key returns 1440. Each of the four keys schedules one
         * periodic request named after its ScheduleAction with PeriodicWorkPolicy.REPLACE; an
         * unknown key schedules nothing.
         */
        override fun onIntervalChanged(prefKey: String, timeMinutes: Long): Long {

            val scheduler = remoteCallListener.periodicWorkScheduler.value
            val repeat = PeriodicWorkPolicy.REPLACE
            val timeInMinutes = if (timeMinutes == 0L) defaultInterval(prefKey) else timeMinutes

            when (prefKey) {
                getString(2131886931) -> {
                    AppLogger.debug("CpSchedulerConfigFragment", "scheduling global sync upload")
                    scheduler.schedule(PeriodicScheduleRequest(ScheduleAction.UPLOAD_PACKET_SYNC, true, true,
                        RepeatInterval(timeMinutes, TimeUnit.MINUTES), ScheduleAction.UPLOAD_PACKET_SYNC.name, repeat))
                }

                getString(2131886443) -> {
                    AppLogger.debug("CpSchedulerConfigFragment", "scheduling global download")
                    scheduler.schedule(PeriodicScheduleRequest(ScheduleAction.DOWNLOAD_PACKET_SYNC, true, true,
                        RepeatInterval(timeMinutes, TimeUnit.MINUTES), ScheduleAction.DOWNLOAD_PACKET_SYNC.name, repeat))
                }

                getString(2131886386) -> {
                    AppLogger.debug("WorkerInitializer", "scheduling CPK update query")
                    scheduler.schedule(PeriodicScheduleRequest(ScheduleAction.CPK_UPDATE_QUERY, true, true,
                        RepeatInterval(timeMinutes, TimeUnit.MINUTES), ScheduleAction.CPK_UPDATE_QUERY.name, repeat))
                }

                getString(2131886441) -> {
                    AppLogger.debug("WorkerInitializer", "scheduling download blacklist form factors ")
                    scheduler.schedule(PeriodicScheduleRequest(ScheduleAction.DOWNLOAD_BLACKLISTED_FORM_FACTOR_SYNC, true, true,
                        RepeatInterval(timeMinutes, TimeUnit.MINUTES), ScheduleAction.DOWNLOAD_BLACKLISTED_FORM_FACTOR_SYNC.name, repeat))
                }
            }
            return timeInMinutes
        }
    }

    /**
     * Account authenticator for the device account. Most operations answer with an empty Bundle,
     * editProperties throws NotImplementedError, and addAccount hands back an intent for
     * DeviceActivationActivity.
     */
    class DeviceAccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle =
            Bundle()

        override fun updateCredentials(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            authTokenType: String?,
            options: Bundle?
        ): Bundle = Bundle()

        override fun getAuthToken(
            response: AccountAuthenticatorResponse?,
            account: Account?,
            authTokenType: String?,
            options: Bundle?
        ): Bundle = Bundle()

        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
            Bundle()

        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
            throw NotImplementedError()

        override fun addAccount(
            response: AccountAuthenticatorResponse?,
            accountType: String?,
            authTokenType: String?,
            requiredFeatures: Array<out String>?,
            options: Bundle?
        ): Bundle {
            // The extra key accountAuthenticatorResponse matches
            // AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, which gives the activity the
            // response object it needs to report a result to AccountManager.
            val intent = Intent(context, DeviceActivationActivity::class.java)
            intent.putExtra("accountAuthenticatorResponse", response)
            val bundle = Bundle()
            // A result holding an Intent under AccountManager.KEY_INTENT ("intent") tells
            // AccountManager to start that activity instead of treating the account as added.
            bundle.putParcelable("intent", intent)
            return bundle
        }

        override fun getAuthTokenLabel(authTokenType: String?): String = ""
    }

    class BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returning true consumes the event, so the back key is swallowed on both its down and up
         * events while other keys reach the dialog as usual.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = DeviceActivationProgressDialog.isBackKey(keyCode)
    }

    /**
     * Passes a positive-button click to ConfirmationDialog.handleConfirm; the dialog and button
     * arguments are not used.
     */
    class ConfirmClickListener(private val host: ConfirmationDialog) : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            ConfirmationDialog.handleConfirm(host)
        }
    }

    /**
     * Passes a click to ConfirmationDialog.handleCancel, ignoring which dialog and button it came
     * from.
     */
    class CancelClickListener(private val host: ConfirmationDialog) : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            ConfirmationDialog.handleCancel(host)
        }
    }

    /**
     * Bridges the comment preference's change callback to onUserCommentChanged, whose true result
     * accepts the edit.
     */
    class UserCommentChangeListener(
        private val userCommentsTextPref: androidx.preference.EditTextPreference,
        private val builder: CpUploadLogFileFragment
    ) : androidx.preference.Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(p0: androidx.preference.Preference, p1: Any): Boolean =
            CpUploadLogFileFragment.onUserCommentChanged(userCommentsTextPref, builder, p1)
    }

    /**
     * Holds the token read when the screen was built, so a copy always uses that captured value.
     */
    class CopyTokenClickListener(
        private val builder: CpUploadLogFileFragment,
        private val latestToken: String
    ) : androidx.preference.Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(p0: androidx.preference.Preference): Boolean =
            CpUploadLogFileFragment.onCopyClicked(builder, latestToken)
    }

    /**
     * Wired to the secondary button, which the step methods reveal only after a failure.
     */
    class ReportClickListener(private val progressDialog: DeviceActivationProgressDialog) : View.OnClickListener {
        override fun onClick(p0: View?) {
            DeviceActivationProgressDialog.onReportClicked(progressDialog)
        }
    }

    /**
     * Wired to the primary button, which the step methods enable once a result is shown.
     */
    class CloseClickListener(private val progressDialog: DeviceActivationProgressDialog) : View.OnClickListener {
        override fun onClick(p0: View?) {
            DeviceActivationProgressDialog.onCloseClicked(progressDialog)
        }
    }

    /**
     * Progress dialog for device activation. Each show*Result method swaps a step's spinner for an
     * icon and either reveals the next part of the panel or records the failure. Close dismisses
     * the dialog and finishes the activity only after the final step succeeds.
     */
    class DeviceActivationProgressDialog : BaseDialogFragment() {

        /**
         * Set in onCreateView; the show*Result methods and onActivityCreated read it, so they need
         * the view to exist first.
         */
        private lateinit var binding: ActionPanelBinding
        /**
         * Set to true only by a successful showFinalStepResult, together with activationSucceeded.
         */
        private var shouldFinish = false
        private var activationSucceeded = false
        /**
         * Holds the latest failure message from steps one, three or four, and is what Report
         * sends. It stays empty until such a failure happens.
         */
        private var errorMessage: String = ""

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

            // The dialog cannot be dismissed by a cancel or an outside touch; onResume also
            // swallows the back key, leaving the primary button as the way out.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)

            binding = ActionPanelBinding.inflate(layoutInflater, container)
            return binding.root
        }

        override fun onResume() {
            super.onResume()
            // Set here rather than in onCreateView, because the dialog object is available by the
            // time onResume runs.
            dialog?.setOnKeyListener(BackKeyListener())
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            binding.primaryButton.setOnClickListener(CloseClickListener(this))
            binding.secondaryButton.setOnClickListener(ReportClickListener(this))
        }

        /**
         * Success sets both flags, so a later Close finishes the activity with RESULT_OK. Failure
         * stores the message and shows Report, and Close then only dismisses the dialog.
         */
        fun showFinalStepResult(success: Boolean, message: String) {
            val bind = binding

            bind.progressBar.let { ViewUtils.hide(it) }
            bind.checkIcon.let { ViewUtils.show(it) }

            bind.statusText.text = message
            bind.primaryButton.isEnabled = true

            if (success) {
                activationSucceeded = true
                bind.checkIcon.setImageResource(2131231094)
                shouldFinish = true
            } else {
                errorMessage = message
                bind.checkIcon.setImageResource(2131230890)
                bind.secondaryButton.let { ViewUtils.show(it) }
            }
        }

        fun showStepThreeResult(success: Boolean, message: String) {
            val bind = binding

            bind.loadingBar.let { ViewUtils.hide(it) }
            bind.closeIcon.let { ViewUtils.show(it) }
            bind.subtitleText.text = message

            if (success) {

                bind.closeIcon.setImageResource(2131231094)
                bind.footer.let { ViewUtils.show(it) }
                bind.actionRow.let { ViewUtils.show(it) }
                // post runs the scroll after the rows just made visible have been laid out, so
                // fullScroll reaches the real bottom.
                bind.rangeUpdate.post {
                    // 130 == View.FOCUS_DOWN
                    bind.rangeUpdate.fullScroll(130)
                }
            } else {
                errorMessage = message
                bind.closeIcon.setImageResource(2131230890)
                bind.primaryButton.isEnabled = true
                bind.secondaryButton.let { ViewUtils.show(it) }
            }
        }

        /**
         * Unlike the other steps, a failure here neither stores errorMessage nor shows Report. A
         * later report would therefore send whatever message an earlier step left.
         */
        fun showStepTwoResult(success: Boolean, message: String) {
            val bind = binding

            bind.smallSpinner.visibility = View.GONE
            bind.arrowIcon.visibility = View.VISIBLE
            bind.detailText.text = message
            if (success) {
                bind.arrowIcon.setImageResource(2131231094)
                bind.shadow.visibility = View.VISIBLE
                bind.bottomRow.visibility = View.VISIBLE
            } else {
                bind.arrowIcon.setImageResource(2131230890)
                bind.primaryButton.isEnabled = true
            }
        }

        fun showStepOneResult(success: Boolean, message: String) {

            val bind = binding

            bind.spinner.let { ViewUtils.hide(it) }
            bind.statusIcon.let { ViewUtils.show(it) }
            bind.titleText.text = message
            if (success) {
                bind.statusIcon.setImageResource(2131231094)

                // When ActivationFlags.shared is enabled, the divider and topRow stay hidden and
                // shadow and bottomRow are shown at once. Otherwise only the divider and topRow
                // appear.
                if (ActivationFlags.shared.isEnabled()) {
                    bind.divider.let { ViewUtils.hide(it) }
                    bind.topRow.let { ViewUtils.hide(it) }
                    bind.shadow.let { ViewUtils.show(it) }
                    bind.bottomRow.let { ViewUtils.show(it) }
                } else {
                    bind.divider.let { ViewUtils.show(it) }
                    bind.topRow.let { ViewUtils.show(it) }
                }
            } else {
                errorMessage = message
                bind.statusIcon.setImageResource(2131230890)
                bind.primaryButton.isEnabled = true
                bind.secondaryButton.let { ViewUtils.show(it) }
            }
        }

        companion object {

            fun isBackKey(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_BACK //NOSONAR

            /**
             * requireActivity throws if the dialog is no longer attached. The report carries the
             * DeviceActivationError tag and the last stored errorMessage.
             */
            fun onReportClicked(progressDialog: DeviceActivationProgressDialog) {
                progressDialog.let {
                    ViewUtils.reportError(
                        it.requireActivity(),
                        "DeviceActivationError",
                        it.errorMessage
                    )
                }
            }

            /**
             * The dialog is dismissed first in every case. The activity gets a result and is
             * finished only when shouldFinish was set, which happens solely on a successful final
             * step.
             */
            fun onCloseClicked(progressDialog: DeviceActivationProgressDialog) {
                progressDialog.dismiss()

                if (progressDialog.shouldFinish) {
                    val activity = progressDialog.activity
                    if (progressDialog.activationSucceeded) {
                        activity?.setResult(Activity.RESULT_OK)
                    } else
                        activity?.setResult(Activity.RESULT_CANCELED)

                    progressDialog.activity?.finish()
                }
            }
        }
    }
}
