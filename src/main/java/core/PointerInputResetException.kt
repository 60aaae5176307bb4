package core

import java.util.concurrent.CancellationException

/**
 * Exception used to signal that the pointer input is reset.
 */
class PointerInputResetException : CancellationException("Pointer input was reset") {
    /**
     * Skips capturing a stack, so this reset signal is cheap to throw often.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
