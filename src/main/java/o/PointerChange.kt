package o

/**
 * Stores the event information about if the change in pointer is related
 * to the change in position or in pressed
 */

@Deprecated(message = "Use PointerInputChange.isConsumed and PointerInputChange.consume() instead")
class PointerChange(
    var positionChange: Boolean = false,
    var downChange: Boolean = false
)
