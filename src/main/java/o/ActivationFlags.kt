package o

/** Flags of the activation dialog; when [enabled], the dialog skips its second step. */
class ActivationFlags {
    @Volatile
    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        val shared = ActivationFlags()
    }
}
