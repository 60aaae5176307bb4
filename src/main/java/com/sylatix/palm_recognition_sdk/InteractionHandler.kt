/*
 * Applies each PalmCaptureBase interaction to the view model, which it reads through
 * PalmScanFragment.getViewModel(controller) on every call instead of holding it.
 */
package com.sylatix.palm_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.zzeb

internal class InteractionHandler(
    @JvmField val controller: PalmScanFragment,
) : Lambda<Unit>(1), zzeb<PalmCaptureBase, Unit> {
    override fun invoke(interaction: PalmCaptureBase) {
        when (interaction) {
            // Start and completion both set completed. Start also marks processing, while
            // completion instead tells the view model to ignore results.
            ScanStartedInteraction -> {
                val viewModel = PalmScanFragment.getViewModel(controller)
                viewModel.setProcessing(true)
                viewModel.setCompleted(true)
            }
            ScanCompletedInteraction -> {
                val viewModel = PalmScanFragment.getViewModel(controller)
                viewModel.setIgnoreResults(true)
                viewModel.setCompleted(true)
            }
            GuidanceDismissedInteraction -> {
                PalmScanFragment.getViewModel(controller).setGuidanceVisible(false)
            }
        }
    }
}
