package o

/**
 * No-op handler for text that is about to change.
 */
val beforeTextChangedNoOp: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> }
