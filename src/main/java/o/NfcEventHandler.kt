package o

/**
 * What the card screen hears from NfcCardScanner while it waits for a card.
 */
interface NfcEventHandler {
    /** The SAM is ready and reader mode is about to start: the card may be presented. */
    fun onConnecting()

    /** NFC is switched off on the device; no card can be read. */
    fun onNfcDisabled()

    /** A card was found and connected. */
    fun onTagFound()

    /** The card left the field (or its connection broke). */
    fun onDisconnected()
}
