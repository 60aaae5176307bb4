/*
 * Composes the face-scan screen and lays up to two dialogs over it, each shown by a flag in the
 * fragment's view state. The collected state goes to ScanFaceScreen along with an
 * InteractionHandler and the fragment's faceScanner. Every dialog callback is built around
 * fragment.viewModel, so closing or confirming a dialog acts through the view model.
 */
package com.sylatix.face_recognition_sdk

import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.utils_ui.ui.view.dialog.CommonDialogComposable
import com.sylatix.utils_ui.ui.view.dialog.InstructionListItem
import com.sylatix.utils_ui.ui.view.dialog.PhotoInstructionDialogComposable
import androidx.compose.runtime.Composable
import o.FocusStateImpl

internal class FaceScreenDialogs(
    val fragment: FaceScanFragment
) {
    @Composable
    operator fun invoke() {
        run {
            val collectAsState = FocusStateImpl.values(fragment.viewModel.viewState)
            ScanFaceScreen(InteractionHandler(fragment), collectAsState.value as ScanFaceViewState?, fragment.faceScanner)
            // A null state, or a flag that is false or null, shows no dialog. When both flags are
            // true, both dialogs are composed, the cancel dialog first.
            if ((collectAsState.value as ScanFaceViewState?)?.showCancelDialog == true) {
                val title: String = fragment.getString(R.string.face_close_dialog_title)
                val text: String = fragment.getString(R.string.face_close_dialog_subtitle)
                // The strings go in the order title, text, neutral button text, cancel button
                // text, and the two refs follow in a matching order, so reordering either pair
                // changes which action each button triggers.
                CommonDialogComposable(
                    title,
                    text,
                    fragment.getString(R.string.face_close_dialog_neutral_button),
                    fragment.getString(R.string.face_close_dialog_cancel_button),
                    CancelDismissRef(fragment.viewModel),
                    CancelContinueRef(fragment.viewModel)
                )
            }

            if ((collectAsState.value as ScanFaceViewState?)?.showInstructionDialog == true) {
                val title: String = fragment.getString(R.string.screen_face_instruction_header)
                val buttonPositiveText: String = fragment.getString(R.string.screen_face_instruction_close_button)
                // The back camera lists four instructions and the front camera three, and both
                // share the user_second header. Because this when is an expression, a new
                // CameraFacing value needs its own branch before the code compiles.
                val instructionBulletPointsList = when (fragment.viewModel.getCameraFacing()) {
                    CameraFacing.Front -> mutableListOf(
                        InstructionListItem(
                            header = R.string.screen_face_instruction_caregiver_first,
                            description = R.string.screen_face_instruction_user_first_description
                        ),
                        InstructionListItem(header = R.string.screen_face_instruction_user_second),
                        InstructionListItem(header = R.string.screen_face_instruction_user_third)
                    )

                    CameraFacing.Back -> mutableListOf(
                        InstructionListItem(
                            header = R.string.screen_face_instruction_caregiver_first,
                            description = R.string.screen_face_instruction_caregiver_first_description
                        ),
                        InstructionListItem(header = R.string.screen_face_instruction_user_second),
                        InstructionListItem(header = R.string.screen_face_instruction_caregiver_third),
                        InstructionListItem(header = R.string.screen_face_instruction_caregiver_fourth)
                    )
                }

                PhotoInstructionDialogComposable(
                    title,
                    buttonPositiveText,
                    instructionBulletPointsList,
                    InstructionCloseRef(fragment.viewModel)
                )
            }
        }
    }
}
