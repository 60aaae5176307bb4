package o

import androidx.collection.MutableIntSet as IntContainer

/**
 * Provide access to a single instance of an empty IntArray.
 */
object EmptyIntArrays {
    /**
     * This runs once, on first access. The IntContainer it creates is discarded.
     */
    init {
        IntContainer(0)
    }

    private val EMPTY_INTS = IntArray(0)
    @JvmStatic
    fun emptyIntArray(): IntArray {
        return EMPTY_INTS
    }
}
