package o

import kotlin.Unit

/**
 * The default produces no callback, so readers of the local must handle null.
 */
internal object CaptureTypeDefault : Function0<Function1<getDisplayOrDefault, Unit>?> {
    override fun invoke(): Function1<getDisplayOrDefault, Unit>? {
        return null
    }
}
