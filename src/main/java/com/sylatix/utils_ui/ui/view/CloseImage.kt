/*
 * Draws a close icon, inset 15sdp from the top and end, that calls onCloseClick when tapped.
 */
package com.sylatix.utils_ui.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.sylatix.utils_ui.R

@Composable
fun CloseImage(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = {},
) {
    // The padding before clickable stays outside the tap area, while the 10sdp padding after it
    // widens the tap area around the icon.
    Image(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "Close",
        modifier = modifier
            .padding(
                top = dimensionResource(com.intuit.sdp.R.dimen._15sdp),
                end = dimensionResource(com.intuit.sdp.R.dimen._15sdp)
            )
            .clickable(onClick = onCloseClick)
            .padding(dimensionResource(com.intuit.sdp.R.dimen._10sdp))
    )
}

@Preview(showBackground = true)
@Composable
private fun CloseImagePreview() {
    // Uses the default modifier and the no-op click handler.
    CloseImage()
}
