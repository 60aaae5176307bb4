package o

/**
 * Resolves a ShortcutEvent to an Int; the payload is null unless overridden.
 */
interface PayloadSource {
    fun resolve(
        event: ShortcutEvent
    ): Int

    fun getPayload(): Any? = null
}
