package o

/** Where the kernel keeps its files: outside prod on external storage, which needs the storage permission. */
fun interface StorageSettings {
    fun usesExternalStorage(): Boolean
}
