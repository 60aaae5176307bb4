package o

public object NativeRunnable {
    /**
     * The tag is built once, at object initialization, and getTag reuses it.
     */
    private val tag: String = LogTags.create("StorageNotLowTracker")

    @JvmStatic
    public fun getTag(): String = tag
}
