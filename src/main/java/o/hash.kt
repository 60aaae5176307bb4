package o

/** Told when the integrated SDK's bridge is attached and ready for the request. */
interface hash {
    fun ReaderException(data: String)
}
