/*
 * Declares how a palm scan is started. Three startActivityDetection overloads differ only in how
 * the result returns: a request code through an Activity or a Fragment, or an
 * ActivityResultLauncher. getScanFragment instead returns a Fragment for the caller to embed.
 * Every entry takes the palm side, a liveness flag and a FlowOrchestrator, and the companion holds
 * two result key strings, one for success and one for error.
 */
package com.sylatix.palm_recognition_sdk.data.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sylatix.palm_recognition_sdk.data.PalmSide
import com.sylatix.utils_data.FlowOrchestrator
import androidx.activity.result.ActivityResultLauncher

interface PalmScannerManager {

    /**
     * The request-code overloads are deprecated; the suggested replacement registers a launcher as
     * a property and passes it instead.
     */
    @Deprecated(
        message = "onActivityResult is Deprecated, startActivityDetection with ActivityResultLauncher should be used",
        replaceWith = ReplaceWith("startActivityDetection(activity, \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \npalmSide, useLiveness, flowOrchestrator)")
    )
    fun startActivityDetection(
        activity: Activity,
        requestCode: Int,
        palmSide: PalmSide,
        useLiveness: Boolean,
        flowOrchestrator: FlowOrchestrator
    )

    /**
     * The suggested replacement calls fragment.requireContext(), which throws if the fragment is
     * not attached.
     */
    @Deprecated(
        message = "onActivityResult is Deprecated, startActivityDetection with ActivityResultLauncher should be used",
        replaceWith = ReplaceWith("startActivityDetection(fragment.requireContext(), \n/*ActivityResultLauncher should be registered as a variable*/\nregisterForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->}, \npalmSide, useLiveness, flowOrchestrator)")
    )
    fun startActivityDetection(
        fragment: Fragment,
        requestCode: Int,
        palmSide: PalmSide,
        useLiveness: Boolean,
        flowOrchestrator: FlowOrchestrator
    )

    /**
     * AndroidX requires the launcher to be registered before its owner reaches the started state,
     * so it cannot be created just before this call.
     */
    fun startActivityDetection(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>,
        palmSide: PalmSide,
        useLiveness: Boolean,
        flowOrchestrator: FlowOrchestrator
    )

    /**
     * Nothing is launched here; the returned Fragment runs the scan only once the caller adds it
     * to a container.
     */
    fun getScanFragment(
        palmSide: PalmSide,
        useLiveness: Boolean,
        flowOrchestrator: FlowOrchestrator
    ): Fragment

    companion object {
        const val INTENT_RESULT_SUCCESS = "INTENT_RESULT_SUCCESS"
        const val INTENT_RESULT_ERROR = "INTENT_RESULT_ERROR"
    }


}
