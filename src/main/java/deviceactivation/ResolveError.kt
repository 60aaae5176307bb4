package deviceactivation

import android.content.Context

/** The error as the activation form shows it: its code, with its message or, without one, the generic failure text. */
fun resolveError(error: ErrorInfo, context: Context): ErrorInfo =
    if (error.message != null) error else ErrorInfo(error.code, context.getString(2131886618))
