/*
 * Composes the palm scan screen from the fragment's view model state. It overlays a
 * cancel-confirmation dialog and an instruction dialog when the state asks for them. The state is
 * cast to ScanPalmViewState, and a null state still draws the scan screen but shows neither
 * dialog. The dialog buttons reach the same view model through callback objects built from
 * PalmScanFragment.getViewModel(host).
 */
package com.sylatix.palm_recognition_sdk

import androidx.compose.runtime.Composable
import com.sylatix.utils_ui.ui.view.dialog.CommonDialogComposable
import com.sylatix.utils_ui.ui.view.dialog.InstructionListItem
import com.sylatix.utils_ui.ui.view.dialog.PhotoInstructionDialogComposable
import androidx.compose.runtime.currentComposer
import o.FocusStateImpl
import o.values

class PalmScreenContent(private val host: PalmScanFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The state is read once here and reused by the scan screen and by both dialog checks
        // below.
        val state = FocusStateImpl.values(PalmScanFragment.getViewModel(host).viewState)
        PalmScanScreen.ScanScreen(
            InteractionHandler(host),
            state.values() as ScanPalmViewState?,
            host.scanSession,
            currentComposer, 0
        )

        // Only an explicit true shows this dialog, while false or a null state skips it. This
        // check is independent of the instruction check, so both dialogs can appear in the same
        // composition.
        if ((state.values() as ScanPalmViewState?)?.showCancelDialog == true) {
            CommonDialogComposable(
                dialogTitle = host.getString(R.string.palm_close_dialog_title),
                dialogSubtitle = host.getString(R.string.palm_close_dialog_subtitle),
                neutralButtonText = host.getString(R.string.palm_close_dialog_neutral_button),
                cancelButtonText = host.getString(R.string.palm_close_dialog_cancel_button),
                onCancel = CancelContinueReference(PalmScanFragment.getViewModel(host)),
                onNeutral = PalmCancelDismissReference(PalmScanFragment.getViewModel(host))
            )
        }

        // Shown by the same rule as the cancel dialog, on its own flag.
        if ((state.values() as ScanPalmViewState?)?.showInstructionDialog == true) {
            // The list has four caregiver steps, and only the first three carry an image.
            PhotoInstructionDialogComposable(
                title = host.getString(R.string.screen_palm_instruction_header),
                positiveButtonText = host.getString(R.string.screen_palm_instruction_close_button),
                items = listOf(
                    InstructionListItem(
                        header = R.string.screen_palm_instruction_caregiver_first,
                        image = R.drawable.open
                    ),
                    InstructionListItem(
                        header = R.string.screen_palm_instruction_caregiver_second,
                        image = R.drawable.keep
                    ),
                    InstructionListItem(
                        header = R.string.screen_palm_instruction_caregiver_third,
                        image = R.drawable.align
                    ),
                    InstructionListItem(
                        header = R.string.screen_palm_instruction_caregiver_fourth
                    )


                ),
                onDismissInstruction = PhotoInstructionDismissReference(PalmScanFragment.getViewModel(host))
            )
        }
    }
}
