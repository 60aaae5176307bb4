package o

import kotlin.Unit

/**
 * A single shared holder whose default comes from CaptureTypeDefault.
 */
object CaptureType {
    private val localCallback: getSystemGestureInsets<Function1<getDisplayOrDefault, Unit>?> = getSystemGestureInsets<Function1<getDisplayOrDefault, Unit>?>(
        CaptureTypeDefault
    )

    fun localCallback() : getSystemGestureInsets<Function1<getDisplayOrDefault, Unit>?> = localCallback
}
