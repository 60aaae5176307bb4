package o

public interface MutatePriority {

    public fun indexOf(key: Any?): Int

    public fun get(index: Int): Any?

    /**
     * Mapping without entries: every key is missing (-1) and every index maps to null.
     */
    public class Empty private constructor() : MutatePriority {
        override fun indexOf(key: Any?): Int = -1

        override fun get(index: Int): Any? = null

        internal companion object {
            @JvmField
            internal val INSTANCE: Empty = Empty()
        }
    }

    /**
     * EMPTY and Empty.INSTANCE are the same single object, because Empty's constructor is private.
     */
    public companion object {
        @JvmField
        public val EMPTY: Empty = Empty.INSTANCE
    }
}
