/*
 * Exposes one shared instance holding 0 through get, because the constructor is private.
 */
package o

class VerticalScrollRange private constructor(
    private val solverValue: Int,
) {

    companion object {

        /**
         * Properties and init blocks run in order, so this instance exists before the init block
         * runs.
         */
        private val instance: VerticalScrollRange = VerticalScrollRange(0)

        // The other values are created but not kept.
        init {
            VerticalScrollRange(4)
            VerticalScrollRange(8)
        }

        @JvmStatic
        fun get(): VerticalScrollRange {
            return instance
        }
    }
}
