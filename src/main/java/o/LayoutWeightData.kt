/*
 * Holds mutable per-child layout fields and gives value equality over weight, fill and
 * crossAxisAlignment.
 */
package o

/**
 * Layout data of a child: its weight, whether it fills the available space, and its cross-axis alignment.
 */
class LayoutWeightData {
    @JvmField
    var weight: Float = 0f

    @JvmField
    var fill: Boolean = true

    @JvmField
    var crossAxisAlignment: CrossAxisAlignment? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutWeightData) return false
        // compareTo keeps equals consistent with Float.hashCode, so NaN equals NaN while 0f and
        // -0f differ.
        if (weight.compareTo(other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields in the same order as equals with multiplier 31; a null alignment
        // contributes 0.
        return (weight.hashCode() * 31 + fill.hashCode()) * 31 + (crossAxisAlignment?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment)"
    }
}
