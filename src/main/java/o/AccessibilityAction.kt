/*
 * Pairs an optional label with an optional Boolean-returning function and gives the pair value
 * equality over both fields.
 */
package o

import kotlin.Function

class AccessibilityAction<T : Function<Boolean>>(
    val label: String?,
    val action: T?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityAction<*>) return false

        return this.label == other.label && this.action == other.action
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        // The 31-multiplier combine gives a null label or action the value 0, so instances that
        // equals treats as equal hash alike.
        result = 31 * result + if (action != null) action.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
