/*
 * Renders one row of an instruction list in Compose, placing a numbered counter, a header string
 * and, when present, a description string and a drawable image inside a ConstraintLayout. The
 * InstructionListItem supplies resource ids, and its nullable description and image decide which
 * children are composed and where the image is anchored. Sizes come from sdp/ssp dimension
 * resources, so spacing and text scale with the screen. A test tag on each child lets UI tests
 * find the separate parts, and a preview composes a sample row with every field filled.
 */
package com.sylatix.utils_ui.ui.view.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sylatix.utils_ui.R

/**
 * Numbered instruction row: counter, header, optional description and optional image.
 */
@Composable
fun InstructionListItemComposable(index: Int, instructionListItem: InstructionListItem,) {
    // The row takes the full width and only as much height as its children need, and the bottom
    // padding keeps consecutive rows apart.
    ConstraintLayout(
        modifier = Modifier
            .testTag("INSTRUCTION_LIST_ITEM_CONSTRAINT_LAYOUT")
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.colorWhite))
            .padding(bottom = dimensionResource(id = com.intuit.sdp.R.dimen._10sdp))
    ) {
        // All four references are created up front, but a reference for an absent optional child
        // is never attached to anything, which is why the image checks description before choosing
        // descriptionText as its anchor.
        val (counterText, headerText, descriptionText, image) = createRefs()

        // Shows the index followed by a period, so index 1 gives "1."; the caller chooses where
        // numbering starts. The ssp value is read as a plain float and reused as sp.
        Text(
            text = "$index.",
            style = TextStyle.Default.copy(
                fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._10ssp).value.sp
            ),
            color = colorResource(id = R.color.colorOrange),
            modifier = Modifier
                .testTag("INSTRUCTION_LIST_ITEM_COUNTER_TEXT")
                .wrapContentSize()
                .constrainAs(counterText) {
                    // The counter is pinned to the top-left corner, and both text blocks start at
                    // its end, so they form one column beside the number.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(id = instructionListItem.header),
            style = TextStyle.Default.copy(
                fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._10ssp).value.sp
            ),
            color = colorResource(id = R.color.colorBackgroundHelp),
            modifier = Modifier
                .testTag("INSTRUCTION_LIST_ITEM_HEADER_TEXT")
                .padding(start = dimensionResource(id = com.intuit.sdp.R.dimen._6sdp))
                .constrainAs(headerText) {
                    // Anchoring to the counter's end rather than to a fixed offset moves the
                    // header right when the number is wider, for example "10." instead of "1.".
                    start.linkTo(counterText.end)
                    top.linkTo(parent.top)
                },
            textAlign = TextAlign.Start
        )

        // The description is composed only when it is non-null; its smaller size, custom font and
        // 0.55 alpha set it apart from the header.
        instructionListItem.description?.let { description ->
            Text(
                text = stringResource(id = description),
                fontFamily = FontFamily(Font(R.font.mark_for_mc_nrw)),
                style = TextStyle.Default.copy(
                    fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._8ssp).value.sp
                ),
                color = colorResource(id = R.color.colorBackgroundHelp),
                modifier = Modifier
                    .testTag("INSTRUCTION_LIST_ITEM_DESCRIPTION_TEXT")
                    .padding(
                        top = dimensionResource(id = com.intuit.sdp.R.dimen._6sdp),
                        start = dimensionResource(id = com.intuit.sdp.R.dimen._6sdp)
                    )
                    .alpha(0.55f)
                    .constrainAs(descriptionText) {
                        start.linkTo(counterText.end)
                        // Stacking under the header's bottom, plus the 6sdp top padding, leaves a
                        // gap between header and description.
                        top.linkTo(headerText.bottom)
                    },
                textAlign = TextAlign.Start
            )
        }

        // tint = Color.Unspecified keeps the drawable's own colors instead of the Icon's default
        // tint, and the image has a fixed 70 by 115 sdp size.
        instructionListItem.image?.let { imageId ->
            Icon(
                painter = painterResource(id = imageId),
                contentDescription = "Instruction Image",
                tint = Color.Unspecified,
                modifier = Modifier
                    .testTag("INSTRUCTION_LIST_ITEM_IMAGE")
                    .padding(
                        top = dimensionResource(id = com.intuit.sdp.R.dimen._12sdp),
                        start = dimensionResource(id = com.intuit.sdp.R.dimen._6sdp)
                    )
                    .size(
                        width = dimensionResource(id = com.intuit.sdp.R.dimen._70sdp),
                        height = dimensionResource(id = com.intuit.sdp.R.dimen._115sdp)
                    )
                    .constrainAs(image) {
                        // Linking both start and end to the parent centers the image across the
                        // whole row, ignoring the counter column.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Sits below the description when there is one, otherwise below the header
                        top.linkTo(
                            if (instructionListItem.description == null) headerText.bottom
                            else descriptionText.bottom
                        )
                    }
            )
        }
    }
}

@Preview
@Composable
private fun InstructionListItemPreview() {
    // The same library string is used for header and description, so the preview renders both
    // optional branches together.
    InstructionListItemComposable(
        index = 1,
        instructionListItem = InstructionListItem(
            header = androidx.compose.ui.R.string.selected,
            image = R.drawable.ic_flashlight,
            description = androidx.compose.ui.R.string.selected
        )
    )
}
