/*
 * Turns a caller-supplied message and two button labels into an AlertDialog styled with
 * DialogTheme. The positive button goes through the private openAppSystemSettings, which builds
 * the intent from a package URI.
 */
package com.sylatix.utils_ui.ui.view.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.sylatix.utils_ui.R

/**
 * Builds a non-cancelable dialog whose positive button opens this app's page in the
 * system settings and whose negative button calls [onDismissOrCancel].
 */
fun Context.createRequestPermissionManuallyDialog(
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onDismissOrCancel: (() -> Unit)
): AlertDialog {
    // The dialog is only created here, not shown, so the caller must call show() on the returned
    // AlertDialog.
    return AlertDialog.Builder(this, R.style.DialogTheme)
        .setMessage((message))
        .setPositiveButton((positiveButtonText)) { _, _ ->
            openAppSystemSettings(this)
        }
        .setNegativeButton((negativeButtonText)) { _, _ ->
            onDismissOrCancel()
        }
        .setCancelable(false)
        .create()
}

private fun openAppSystemSettings(context: Context) {
    // The intent names no component, so the system chooses the settings screen from the action and
    // data alone.
    Intent().also { intent ->
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // For example, the package name com.example.app gives the URI package:com.example.app,
        // which tells the settings screen which app to open.
        val uri = Uri.fromParts(PACKAGE, context.packageName, null)
        intent.data = uri

        context.startActivity(intent)
    }
}

/**
 * Scheme that Uri.fromParts puts before the package name.
 */
private const val PACKAGE = "package"
