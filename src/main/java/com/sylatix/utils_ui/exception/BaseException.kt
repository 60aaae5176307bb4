/*
 * Runtime exception carrying a user-facing message, shown by default as a short Toast.
 */
package com.sylatix.utils_ui.exception

import android.content.Context
import android.widget.Toast

open class BaseException(override val message: String) : RuntimeException() {

    open fun showInView(context : Context) =
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
