/*
 * Holds six optional callbacks, each taking one value of any type and returning nothing, and gives
 * them value semantics: two instances are equal when every matching slot is equal, and the hash is
 * built from the same six slots. Outside code can only get instances with all slots null, either
 * newly built or the shared one from empty().
 */
package o

import kotlin.Function1 as Callback

class Orientation private constructor(
    @JvmField val firstCallback: Callback<Any?, Unit>?,
    @JvmField val secondCallback: Callback<Any?, Unit>?,
    @JvmField val thirdCallback: Callback<Any?, Unit>?,
    @JvmField val fourthCallback: Callback<Any?, Unit>?,
    @JvmField val fifthCallback: Callback<Any?, Unit>?,
    @JvmField val sixthCallback: Callback<Any?, Unit>?
) {
    /**
     * Only non-private constructor, so every instance made outside this class has all six slots
     * null.
     */
    constructor() : this(
        firstCallback = null,
        secondCallback = null,
        thirdCallback = null,
        fourthCallback = null,
        fifthCallback = null,
        sixthCallback = null
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Orientation) {
            return false
        }
        // Compares slots pairwise with ==, so two null slots match but null against non-null does
        // not.
        return firstCallback == other.firstCallback &&
            secondCallback == other.secondCallback &&
            thirdCallback == other.thirdCallback &&
            fourthCallback == other.fourthCallback &&
            fifthCallback == other.fifthCallback &&
            sixthCallback == other.sixthCallback
    }

    override fun hashCode(): Int {
        val first = firstCallback?.hashCode() ?: 0
        val second = secondCallback?.hashCode() ?: 0
        val third = thirdCallback?.hashCode() ?: 0
        val fourth = fourthCallback?.hashCode() ?: 0
        val fifth = fifthCallback?.hashCode() ?: 0
        val sixth = sixthCallback?.hashCode() ?: 0
        // Null slots count as 0, so all null gives 0; only the sixth slot hashing to 5 gives 5,
        // while only the fifth doing so gives 5 times 31, which is 155.
        return ((((first * 31 + second) * 31 + third) * 31 + fourth) * 31 + fifth) * 31 + sixth
    }

    companion object {
        // Shared instance with no callbacks set.
        private val EMPTY = Orientation()

        /**
         * Lets Java call Orientation.empty() directly; each call returns the same instance, which
         * equals any new Orientation().
         */
        @JvmStatic
        fun empty(): Orientation = EMPTY
    }
}
