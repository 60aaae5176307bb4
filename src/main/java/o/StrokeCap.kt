/*
 * Inline Int-backed stroke cap: Butt, Round and Square map to 0, 1 and 2. The private constructor
 * lets only the companion create values, and toString prints Unknown otherwise.
 */
package o

@kotlin.jvm.JvmInline
value class StrokeCap private constructor(private val value: Int) {

    override fun toString(): String {
        return when (this) {
            Butt -> "Butt"
            Round -> "Round"
            Square -> "Square"
            else -> "Unknown"
        }
    }

    companion object {

        val Butt: StrokeCap = StrokeCap(0)


        val Round: StrokeCap = StrokeCap(1)


        val Square: StrokeCap = StrokeCap(2)
    }
}
