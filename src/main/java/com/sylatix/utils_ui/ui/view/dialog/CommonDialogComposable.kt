/*
 * Shows a modal dialog with a close icon, a centred title and subtitle, and two side-by-side
 * buttons, cancel and neutral, along the bottom. Everything is placed in one ConstraintLayout
 * inside a Compose Dialog. The close icon is pinned top-right and the title sits below it. The
 * subtitle floats between the title and the buttons. A null button label keeps that button's space
 * but draws it fully transparent and makes its tap do nothing. Back press dismisses the dialog;
 * tapping outside it does not.
 */
package com.sylatix.utils_ui.ui.view.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.sylatix.utils_ui.ui.view.CloseImage
import com.sylatix.utils_ui.ui.view.NeutralButton

import o.setScaleType

/**
 * The caller's onDismiss is reached three ways: a back press through Dialog, the close icon, and
 * the neutral button (just before onNeutral). onCancel fires only from the cancel button and does
 * not also call onDismiss. The dialog stays visible for as long as the caller keeps composing it,
 * so hiding it is up to the caller's callbacks.
 */
@Composable
fun CommonDialogComposable(
    dialogTitle: String,
    dialogSubtitle: String,
    neutralButtonText: String?,
    cancelButtonText: String?,
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {},
    onNeutral: () -> Unit = {}
) {
    // Keyed on onDismiss, so the wrapper lambda is rebuilt only when the caller passes a different
    // onDismiss instance. Otherwise Dialog receives the same reference on every recomposition.
    val onDismissCallback = remember(onDismiss) { { -> onDismiss() } }

    // With dismissOnClickOutside false, taps on the scrim are ignored. Only a back press produces
    // a dismiss request here.
    Dialog(
        onDismissRequest = onDismissCallback,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        // The white background with 7.5.dp corners comes after the two setScaleType calls in the
        // chain. It is therefore drawn over whatever bounds those calls leave.
        ConstraintLayout(
            modifier = setScaleType.ReaderException(
                setScaleType.valueOf(Modifier.testTag("COMMON_DIALOG_CONSTRAINT_LAYOUT"), 0.7f),
                0.99f
            ).background(
                colorResource(id = com.sylatix.utils_ui.R.color.colorWhite),
                RoundedCornerShape(7.5.dp)
            )
        ) {
            // Create references for the composables to constrain
            val (closeImage, titleText, subtitleText, cancelButton, neutralButton) = createRefs()

            // Gets the raw onDismiss rather than onDismissCallback, so a tap goes straight to the
            // caller's function.
            CloseImage(
                Modifier
                    .testTag("COMMON_DIALOG_CLOSE_IMAGE")
                    .constrainAs(closeImage) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                onDismiss
            )

            // Title
            Text(
                text = dialogTitle,
                fontFamily = FontFamily(Font(com.sylatix.utils_ui.R.font.mark_for_mc_bold)),
                style = TextStyle.Default.copy(
                    fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._14ssp).value.sp
                ),
                color = colorResource(id = com.sylatix.utils_ui.R.color.colorTextBlack),
                modifier = Modifier
                    .testTag("COMMON_DIALOG_TITLE")
                    .padding(top = dimensionResource(id = com.intuit.sdp.R.dimen._25sdp))
                    .constrainAs(titleText) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Anchoring to the icon's bottom puts the title below the close button
                        // rather than beside it. The 25sdp top padding adds a further gap.
                        top.linkTo(closeImage.bottom)
                    },
                textAlign = TextAlign.Center
            )

            // Subtitle
            Text(
                text = dialogSubtitle,
                fontFamily = FontFamily(Font(com.sylatix.utils_ui.R.font.mark_for_mc_med)),
                style = TextStyle.Default.copy(
                    fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._10ssp).value.sp
                ),
                color = colorResource(id = com.sylatix.utils_ui.R.color.colorTextBlack),
                modifier = Modifier
                    .testTag("COMMON_DIALOG_SUBTITLE")
                    .padding(dimensionResource(id = com.intuit.sdp.R.dimen._10sdp))
                    .constrainAs(subtitleText) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Bias 0.1f places the subtitle one tenth of the way through the free
                        // space between the title and the cancel button. For example, 100px of
                        // slack gives 10px above and 90px below, so it sits close to the title.
                        linkTo(top = titleText.bottom, bottom = cancelButton.top, bias = 0.1f)
                    },
                textAlign = TextAlign.Center
            )

            // button cancel
            Text(
                text = cancelButtonText ?: "",
                fontFamily = FontFamily(Font(com.sylatix.utils_ui.R.font.mark_for_mc_med)),
                style = TextStyle.Default.copy(
                    fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._10ssp).value.sp
                ),
                color = colorResource(id = com.sylatix.utils_ui.R.color.colorTextBlack),
                modifier = setScaleType.RemoteActionCompatParcelizer(
                    setScaleType.valueOf(
                        Modifier
                            .testTag("COMMON_DIALOG_CANCEL_BUTTON")
                            // Still laid out but invisible when there is no text
                            .alpha(if (cancelButtonText != null) 1f else 0f)
                            .padding(
                                start = dimensionResource(id = com.intuit.sdp.R.dimen._25sdp),
                                end = dimensionResource(id = com.intuit.sdp.R.dimen._5sdp),
                                bottom = dimensionResource(id = com.intuit.sdp.R.dimen._25sdp)
                            ),
                        0f,
                        48.dp,
                        1
                    )
                        .border(
                            2.dp,
                            colorResource(id = com.sylatix.utils_ui.R.color.colorOrangeDark),
                            RoundedCornerShape(7.5.dp)
                        )
                        .constrainAs(cancelButton) {
                            // The two buttons link to each other's edges, which forms a horizontal
                            // chain. Both use fillToConstraints, so they split the row evenly. The
                            // paddings of 25/5 and 5/25 sdp leave 25sdp at the outer edges and a
                            // 10sdp gap between the buttons. The clickable below is disabled when
                            // the label is null, so the transparent button cannot be tapped.
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(neutralButton.start)
                            width = Dimension.fillToConstraints
                        }
                        .clickable(enabled = cancelButtonText != null) { onCancel() }
                ),
                textAlign = TextAlign.Center
            )

            // button neutral
            NeutralButton(
                neutralButtonText ?: "",
                Modifier
                    .testTag("COMMON_DIALOG_NEUTRAL_BUTTON")
                    // Still laid out but invisible when there is no text
                    .alpha(if (neutralButtonText != null) 1f else 0f)
                    .padding(
                        start = dimensionResource(id = com.intuit.sdp.R.dimen._5sdp),
                        end = dimensionResource(id = com.intuit.sdp.R.dimen._25sdp),
                        bottom = dimensionResource(id = com.intuit.sdp.R.dimen._25sdp)
                    )
                    .constrainAs(neutralButton) {
                        start.linkTo(cancelButton.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
            ) {
                // This mirrors the cancel button's enabled flag: the transparent neutral button
                // still takes taps but ignores them. onDismiss runs before onNeutral, so the
                // caller can hide the dialog before handling the action.
                if (neutralButtonText != null) {
                    onDismiss()
                    onNeutral()
                }
            }
        }
    }
}

/**
 * Both labels are set, so both buttons render. All three callbacks keep their empty defaults.
 */
@Preview
@Composable
private fun CommonDialogPreview() {
    CommonDialogComposable(
        dialogTitle = "Title",
        dialogSubtitle = "Subtitle",
        neutralButtonText = "No, go back",
        cancelButtonText = "Cancel",
    )
}
