/*
 * Lays out an icon followed by a white text label in one padded, vertically centred row. Nothing
 * here handles clicks, so a tap acts only if the caller's modifier adds that. A preview shows it
 * with the help drawable and a sample label.
 */
package com.sylatix.utils_ui.ui.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.sylatix.utils_ui.R

/**
 * The caller's modifier comes before the 5sdp padding, so any size or click it sets wraps that
 * padding rather than sitting inside it.
 */
@Composable
fun TextImageButton(modifier: Modifier = Modifier, painterIcon: Painter, text: String) {
    Row(
        modifier = modifier.padding(dimensionResource(id = com.intuit.sdp.R.dimen._5sdp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified turns off tinting, so the painter keeps its own colours. The content
        // description is built from the label, so "Help" yields "Help Icon". The 6sdp end padding
        // spaces the icon from the text.
        Icon(
            painter = painterIcon,
            contentDescription = "$text Icon",
            modifier = Modifier
                .wrapContentSize()
                .padding(end = dimensionResource(id = com.intuit.sdp.R.dimen._6sdp)),
            tint = Color.Unspecified
        )
        // As in the neutral button, the 8ssp dimension is read as Dp and its number reused as sp.
        Text(
            text = text,
            color = Color.White,
            fontFamily = FontFamily(Font(R.font.mark_for_mc_nrw_light)),
            style = TextStyle(
                fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._8ssp).value.sp
            )
        )
    }
}

@Preview
@Composable
private fun TextImageButtonPreview() {
    // wrapContentSize keeps the preview row only as large as its icon, text and padding.
    TextImageButton(
        modifier = Modifier.wrapContentSize(),
        painterIcon = painterResource(id = R.drawable.ic_help),
        text = "Help"
    )
}
