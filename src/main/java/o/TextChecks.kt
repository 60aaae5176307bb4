package o

/** Text checks of the kernel's validators. */
object TextChecks {
    /** True for an empty text or one of white space only. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
