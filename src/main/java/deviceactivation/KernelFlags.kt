package deviceactivation

/** Switches of the activation form: [skipStorageCheck] skips the storage permission flow (off: the check runs). */
object KernelFlags {
    @JvmField
    var skipStorageCheck: Boolean = false
}
