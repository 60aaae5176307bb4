package com.sylatix.utils_ui.ui.view.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog

/**
 * The scan instructions: a dialog with the title, each instruction item in order and the button
 * that closes it; a back press closes it too.
 */
@Composable
fun PhotoInstructionDialogComposable(
    title: String,
    positiveButtonText: String,
    items: List<InstructionListItem>,
    onDismissInstruction: () -> Unit
) {
    Dialog(onDismissRequest = onDismissInstruction) {
        Column(Modifier.background(Color.White)) {
            Text(title)
            items.forEachIndexed { index, item -> InstructionListItemComposable(index, item) }
            Button(onClick = onDismissInstruction) { Text(positiveButtonText) }
        }
    }
}
