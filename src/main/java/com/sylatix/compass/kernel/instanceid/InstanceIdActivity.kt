/*
 * Reads a ReliantAppInstanceIdRequest from the launching intent, has the view model fetch an
 * instance id off the main thread, and returns the outcome to the caller as an activity result.
 * The fetch is launched before the observer is attached. The observer on instanceIdResult sends
 * Success to showSuccess and Failure to showError. Both set a result intent carrying a Status and
 * then finish the activity. On Android 13 and later, onCreate also asks for notification
 * permission if it is not held, and only logs the answer.
 */
package com.sylatix.compass.kernel.instanceid

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.sylatix.compass.kernel.R
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdRequest
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdResponse
import core.ReliantAppInstanceIdUseCase
import kotlinx.coroutines.launch
import o.AppContainer
import o.AppLogger
import o.InstanceIdBinding
import o.InstanceIdError
import o.InstanceIdResult
import o.InstanceIdViewModel
import o.ViewContext
import o.ViewModelFactory

class InstanceIdActivity : ComponentActivity() {
    private lateinit var dialog: TextView
    private lateinit var request: ReliantAppInstanceIdRequest
    private lateinit var viewModel: InstanceIdViewModel
    private lateinit var binding: InstanceIdBinding

    /**
     * Registered in a property initializer so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                AppLogger.log("InstanceIdActivity", "Notification permission granted")
            } else {
                AppLogger.log("InstanceIdActivity", "Notification permission denied")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstanceIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A tap outside the window cannot close the activity without a result being set.
        this.setFinishOnTouchOutside(false)
        dialog = binding.message
        binding.progress.visibility = View.GONE
        dialog.text = (this.getString(R.string.app_name))

        val activityContainer = AppContainer.component()
        val repository: ReliantAppInstanceIdUseCase = activityContainer.repository()
        val viewContext = ViewContext(this)
        val instanceIdViewModel = InstanceIdViewModel(repository, viewContext)
        val factory = ViewModelFactory(instanceIdViewModel)
        // ViewModelProvider asks the factory only when no retained view model exists, so after
        // recreation the retained instance is used.
        viewModel = ViewModelProvider(this, factory)[InstanceIdViewModel::class.java]
        // The cast throws if the "request" extra is missing or is not a
        // ReliantAppInstanceIdRequest.
        request = intent.getParcelableExtra<Parcelable>("request") as ReliantAppInstanceIdRequest
        val extras = intent.extras
        // The fetch receives the whole extras bundle as well as the parsed request, and runs on
        // the view model's ioDispatcher.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.fetchInstanceId(extras, request)
        }
        // The observer is tied to this activity's lifecycle, so results arrive on the main thread
        // and only while the activity is at least started.
        viewModel.instanceIdResult.observe(this) { result: InstanceIdResult<*> ->
            when (result) {
                is InstanceIdResult.Success -> {
                    showSuccess(this, result)
                }

                is InstanceIdResult.Failure -> {
                    showError(this, result.error)
                }
            }
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        /**
         * Skips everything once the activity is destroyed, so no result is set on a dead activity;
         * otherwise it returns RESULT_CANCELED with the code and message.
         */
        fun showError(dialog: InstanceIdActivity, error: InstanceIdError) {
            if (!dialog.isDestroyed) {
                AppLogger.log("InstanceIdActivity", "error " + error.code)
                AppLogger.log("InstanceIdActivity", "message " + error.message)
                val resultIntent = Intent()
                resultIntent.putExtra("status", Status.ERROR)
                resultIntent.putExtra(
                    "error_code",
                    error.code
                )
                resultIntent.putExtra(
                    "error_msg",
                    error.message
                )
                dialog.setResult(Activity.RESULT_CANCELED, resultIntent)
                dialog.finish()
            }
        }

        /**
         * The cast throws if the Success payload is not a ReliantAppInstanceIdResponse.
         */
        fun showSuccess(dialog: InstanceIdActivity, result: InstanceIdResult.Success<*>) {
            AppLogger.log("InstanceIdActivity", "Instance Id fetch successfully")
            val successIntent = Intent()
            successIntent.putExtra("status", Status.SUCCESS)
            successIntent.putExtra(
                "data",
                result.data as ReliantAppInstanceIdResponse
            )
            dialog.setResult(Activity.RESULT_OK, successIntent)
            dialog.finish()
        }
    }
}
