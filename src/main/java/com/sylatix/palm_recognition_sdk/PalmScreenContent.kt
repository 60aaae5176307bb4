package com.sylatix.palm_recognition_sdk

import androidx.compose.runtime.Composable
import com.sylatix.utils_ui.ui.view.dialog.CommonDialogComposable
import com.sylatix.utils_ui.ui.view.dialog.InstructionListItem
import com.sylatix.utils_ui.ui.view.dialog.PhotoInstructionDialogComposable
import o.FocusStateImpl

/**
 * The scan screen is always shown. Each dialog is shown only when its flag in the current state is
 * true.
 */
class PalmScreenContent(private val host: PalmScanFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // state.values() is cast to ScanPalmViewState? on every read. A null state hides both
        // dialogs.
        val state = FocusStateImpl.values(PalmScanFragment.getViewModel(host).STRUCTURED_TEXT_PROJECT_LEVEL_MANAGEMENT)
        PalmScanScreen(
            handler = PalmScanHandlerReference(host),
            state = state.values() as ScanPalmViewState?,
            session = host.scanSession
        )

        // Both buttons call back into the view model that PalmScanFragment.getViewModel returns
        // for this host.
        if ((state.values() as ScanPalmViewState?)?.showCancelDialog == true) {
            CommonDialogComposable(
                title = host.getString(R.string.palm_close_dialog_title),
                description = host.getString(R.string.palm_close_dialog_subtitle),
                neutralButtonText = host.getString(R.string.palm_close_dialog_neutral_button),
                positiveButtonText = host.getString(R.string.palm_close_dialog_cancel_button),
                onPositiveButtonClick = CancelContinueReference(PalmScanFragment.getViewModel(host)),
                onNeutralButtonClick = CloseDialogNeutralReference(PalmScanFragment.getViewModel(host))
            )
        }

        // Only the first three instruction items have images; the fourth is text only.
        if ((state.values() as ScanPalmViewState?)?.showInstructionDialog == true) {
            PhotoInstructionDialogComposable(
                title = host.getString(R.string.screen_palm_instruction_header),
                positiveButtonText = host.getString(R.string.screen_palm_instruction_close_button),
                items = listOf(
                    InstructionListItem(
                        text = R.string.screen_palm_instruction_caregiver_first,
                        imageResId = R.drawable.open
                    ),
                    InstructionListItem(
                        text = R.string.screen_palm_instruction_caregiver_second,
                        imageResId = R.drawable.keep
                    ),
                    InstructionListItem(
                        text = R.string.screen_palm_instruction_caregiver_third,
                        imageResId = R.drawable.align
                    ),
                    InstructionListItem(
                        text = R.string.screen_palm_instruction_caregiver_fourth
                    )


                ),
                onDismissInstruction = PhotoInstructionDismissReference(PalmScanFragment.getViewModel(host))
            )
        }
    }
}
