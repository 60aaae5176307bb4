package o

/**
 * Combines two parts into one value: their sum multiplied by one million.
 */
interface WeightedScore<V : State> : Scorer<V> {
    /**
     * Ignores all three arguments; for example, parts 2 and 3 give 5_000_000.
     */
    override fun combined(left: V, expected: V, gradient: V): Long =
        (firstPart() + secondPart()) * 1_000_000L

    /**
     * Provides the first summand of the combined value.
     */
    fun firstPart(): Int

    /**
     * Provides the second summand of the combined value.
     */
    fun secondPart(): Int
}
