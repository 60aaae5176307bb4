package com.sylatix.utils_ui.ui.base

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The scan screens' shared frame: title, subtitle and, while the scan information shows, the
 * detailed instruction; the start action while the controls show, the error when there is one,
 * and the completion action once the biometric is detected.
 */
@Composable
fun ScanBaseComposable(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    detailedInstruction: String,
    error: Throwable?,
    scanInformationVisible: Boolean,
    detected: Boolean,
    hideControls: Boolean,
    processingStarted: Boolean,
    onAction: () -> Unit,
    onResult: () -> Unit
) {
    Column(modifier) {
        Text(title)
        Text(subtitle)
        if (scanInformationVisible) {
            Text(detailedInstruction)
        }
        if (error != null) {
            Text(error.message ?: error.toString())
        }
        if (!hideControls && !processingStarted) {
            Button(onClick = onAction) { Text(title) }
        }
        if (detected) {
            Button(onClick = onResult) { Text(stringResource(android.R.string.ok)) }
        }
    }
}
