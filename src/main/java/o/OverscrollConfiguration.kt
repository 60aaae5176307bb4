/*
 * A value holder that pairs a packed 64-bit glow colour with drawing padding. ColorValues handles
 * the colour's equality, hashing and text, and the padding's own methods handle the rest.
 */
package o

class OverscrollConfiguration private constructor(val glowColor: Long, val drawPadding: InsetValues) {
	/**
	 * The default colour shifts the masked 32-bit constant into the upper half of the 64-bit
	 * value, and the padding is zero on every side.
	 */
	constructor() : this(
		ColorValues.fromBits((4284900966L.toULong() and 0xffffffffUL) shl 32),
		Dimension.of(0.0F).let { horizontal ->
			Dimension.of(0.0F).let { vertical ->
				FixedInsetValues(horizontal, vertical, horizontal, vertical, 0.toByte())
			}
		})

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (javaClass != other?.javaClass) {
			return false
		}
		other as OverscrollConfiguration
		if (!ColorValues.equal(this.glowColor, other.glowColor)) {
			return false
		}
		if (this.drawPadding != other.drawPadding) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		return ColorValues.hash(this.glowColor) * 31 + this.drawPadding.hashCode()
	}

	override fun toString(): String {
		val color: String = ColorValues.describe(this.glowColor)
		val padding: String = this.drawPadding.toString()
		return "OverscrollConfiguration(glowColor=$color, drawPadding=$padding)"
	}
}
