/*
 * Alert dialog fragment that asks to confirm a message; its OK and Cancel buttons get
 * UploadLogClickListener's listeners built with this fragment, and of the two handlers only
 * handleConfirm runs onConfirm, while both dismiss the dialog.
 */
package o

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

/** A dialog that asks to confirm [message]; [onConfirm] runs on OK, Cancel only closes it. */
class ConfirmationDialog(
    private val message: String = "",
    private val onConfirm: () -> Unit = {},
) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, UploadLogClickListener.ConfirmClickListener(this))
            .setNegativeButton(android.R.string.cancel, UploadLogClickListener.CancelClickListener(this))
            .create()

    companion object {
        @JvmStatic
        fun handleConfirm(host: ConfirmationDialog) {
            // The dialog is dismissed first, so onConfirm runs after the dialog has begun closing.
            host.dismiss()
            host.onConfirm()
        }

        @JvmStatic
        fun handleCancel(host: ConfirmationDialog) = host.dismiss()
    }
}
