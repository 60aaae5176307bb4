package o

/**
 * What the SAM applet answered when the connection was set up (Sam.info()).
 */
sealed class SamState {
    /** No SAM applet answered: not installed yet (6A82) or terminated (6999). */
    object Missing : SamState()

    /** The SAM applet answered; data is its response without the status word. */
    class Provisioned(val data: ByteArray) : SamState()
}
