/*
 * Stores each bound value at its 1-based parameter position in args, so callers can read the
 * bindings back as a plain list. Positions that were never bound stay null, and closing does
 * nothing.
 */
package o

internal class BindArgs : StatementBinder {
    internal val args: MutableList<Any?> = ArrayList()

    override fun bindNull(index: Int) {
        put(index, null)
    }

    override fun bindLong(index: Int, value: Long) {
        put(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        put(index, value)
    }

    override fun bindString(index: Int, value: String) {
        put(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        put(index, value)
    }

    private fun put(index: Int, value: Any?) {
        val arrayIndex = index - 1
        // Pads with nulls up to arrayIndex, then sets that slot: binding index 3 on an empty list
        // adds nulls at slots 0 to 2 and then puts the value in slot 2. Index 0 or below gives a
        // negative arrayIndex, which fails in the set below.
        if (arrayIndex >= args.size) {
            var i = args.size
            if (i <= arrayIndex) {
                while (true) {
                    args.add(null)
                    if (i == arrayIndex) {
                        break
                    }
                    i++
                }
            }
        }
        args[arrayIndex] = value
    }

    override fun close() {
//        no-op
    }
}
