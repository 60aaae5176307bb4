package o

import kotlin.Unit

/**
 * Размещает [placeable] в начале координат.
 */
internal class WidthCallback(private val placeable: LongValue) : (LongValue.Values) -> Unit {

    /**
     * The scope is unused; placement is always at the origin.
     */
    override fun invoke(scope: LongValue.Values) =
        LongValue.Values.place(placeable, 0, 0, null)
}
