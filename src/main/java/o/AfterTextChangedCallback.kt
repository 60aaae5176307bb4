package o

import android.text.Editable

/**
 * No-op handler for an edited text.
 */
val afterTextChangedNoOp: (Editable) -> Unit = { _ -> }
