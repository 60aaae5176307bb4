package deviceactivation

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A dialog with a title, a message and two buttons, each running its action; it cannot be cancelled. */
object AlertDialogs {
    fun show(
        context: Context,
        title: String,
        message: String,
        positive: String,
        onPositive: () -> Unit,
        negative: String,
        onNegative: () -> Unit,
    ) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .setNegativeButton(negative) { _, _ -> onNegative() }
            .setCancelable(false)
            .show()
    }
}
