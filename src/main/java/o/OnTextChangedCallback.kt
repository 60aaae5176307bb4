package o

/**
 * No-op handler for text that has changed.
 */
val onTextChangedNoOp: (CharSequence, Int, Int, Int) -> Unit = { _, _, _, _ -> }
