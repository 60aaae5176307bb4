package app

/** Makes a value on each call. */
interface ValueFactory {
    fun invoke(): Any?
}
