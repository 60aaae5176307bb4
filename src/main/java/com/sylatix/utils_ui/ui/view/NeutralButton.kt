/*
 * Draws a full-width, rounded, orange-gradient button for Compose screens. It is a single Text
 * whose modifier chain supplies the minimum height, shape, background and click handling. A
 * preview renders it with a sample label.
 */
package com.sylatix.utils_ui.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sylatix.utils_ui.R

/**
 * onClick defaults to a no-op, so a caller that omits it still gets the ripple but no action. The
 * font size reads an ssp dimension as Dp and reuses its number as sp; if it resolves to 12dp, the
 * text is 12sp.
 */
@Composable
fun NeutralButton(neutralButtonText: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Modifier order matters here: clip comes before background and clickable, so both the
    // gradient and the ripple are cut to the 10dp corners. The caller's modifier runs ahead of all
    // of these.
    Text(
        text = neutralButtonText,
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(
                        colorResource(id = R.color.colorOrangeLight),
                        colorResource(id = R.color.colorOrange)
                    )
                )
            )
            .clickable { onClick() }
            .fillMaxWidth(),
        color = colorResource(id = R.color.colorWhite),
        fontFamily = FontFamily(Font(R.font.mark_for_mc_med)),
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = dimensionResource(id = com.intuit.ssp.R.dimen._10ssp).value.sp
        )
    )
}

/**
 * Uses only the label, so the no-op click and default modifier are what the preview shows.
 */
@Preview
@Composable
private fun NeutralButtonPreview() {
    NeutralButton("Button")
}
