/*
 * Singleton four-argument function that ignores every argument and returns Unit.
 */
package o

public object UnitFourArgFunction : (Boolean, Any, Any, Any?) -> Unit {
    override fun invoke(
        direction: Boolean,
        targetValue: Any,
        distance: Any,
        overshootDirection: Any?
    ) = Unit
}
