package com.sylatix.face_recognition_sdk

import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.utils_ui.ui.view.dialog.CommonDialogComposable
import com.sylatix.utils_ui.ui.view.dialog.InstructionListItem
import com.sylatix.utils_ui.ui.view.dialog.PhotoInstructionDialogComposable
import kotlin.jvm.internal.Lambda
import o.FocusStateImpl
import o.`LazyGridDslKt$items$7`
import o.zzen

/**
 * Composes the scan screen plus the cancel and instruction dialogs from the view model's current
 * state.
 */
class FaceScreenDialogs(
    val fragment: FaceScanFragment
) : Lambda<Unit>(2), zzen<`LazyGridDslKt$items$7`, Int, Unit> {
    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int) {
        // Skips when no inputs changed and the composer permits skipping.
        if ((changed and 0xb) == 2 && composer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
            composer.`_init_$lambda$4`()
        } else {
            val collectAsState = FocusStateImpl.values(fragment.viewModel.viewState, composer)
            ScanFaceScreen(InteractionHandler(fragment), collectAsState.values() as ScanFaceViewState?, fragment.faceScanner, composer, 576)
            // Opened here and closed by ResultReceiver after the cancel dialog; keep the two
            // paired.
            composer.valueOf(745484823)
            // A null state shows neither dialog, and both dialogs can be shown at once.
            if ((collectAsState.values() as ScanFaceViewState?)?.showCancelDialog == true) {
                val title: String = fragment.getString(R.string.face_close_dialog_title)
                val text: String = fragment.getString(R.string.face_close_dialog_subtitle)
                // Both buttons route to the view model through the two ref objects.
                CommonDialogComposable(
                    title,
                    text,
                    fragment.getString(R.string.face_close_dialog_neutral_button),
                    fragment.getString(R.string.face_close_dialog_cancel_button),
                    CancelDismissRef(fragment.viewModel),
                    CancelContinueRef(fragment.viewModel),
                    null,
                    composer,
                    0,
                    64
                )
            }
            composer.ResultReceiver()

            if ((collectAsState.values() as ScanFaceViewState?)?.showInstructionDialog == true) {
                val title: String = fragment.getString(R.string.screen_face_instruction_header)
                val buttonPositiveText: String = fragment.getString(R.string.screen_face_instruction_close_button)
                // The when must stay exhaustive over CameraFacing, so a new facing needs its own
                // list.
                val instructionBulletPointsList = when (fragment.viewModel.cameraFacing()) {
                    // Front facing gives three items, the first with the user description.
                    CameraFacing.Front -> mutableListOf(
                        InstructionListItem(
                            stringResourceId = R.string.screen_face_instruction_caregiver_first,
                            descriptionStringResourceId = R.string.screen_face_instruction_user_first_description
                        ),
                        InstructionListItem(stringResourceId = R.string.screen_face_instruction_user_second),
                        InstructionListItem(stringResourceId = R.string.screen_face_instruction_user_third)
                    )

                    // Back facing gives four items: the caregiver description plus caregiver third
                    // and fourth steps.
                    CameraFacing.Back -> mutableListOf(
                        InstructionListItem(
                            stringResourceId = R.string.screen_face_instruction_caregiver_first,
                            descriptionStringResourceId = R.string.screen_face_instruction_caregiver_first_description
                        ),
                        InstructionListItem(stringResourceId = R.string.screen_face_instruction_user_second),
                        InstructionListItem(stringResourceId = R.string.screen_face_instruction_caregiver_third),
                        InstructionListItem(stringResourceId = R.string.screen_face_instruction_caregiver_fourth)
                    )
                }

                PhotoInstructionDialogComposable(
                    title,
                    buttonPositiveText,
                    instructionBulletPointsList,
                    InstructionCloseRef(fragment.viewModel), composer, 512, 0
                )
            }
        }
    }
}
