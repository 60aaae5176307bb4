/*
 * Combines a mutable value box with a small family of path-counting types. longPathCounters
 * returns an Empty summary whose files, directories and bytes are three separate LongCounters
 * starting at zero. Callers grow these through increment or add and read them with value. Summary
 * equality and hashing go through the counters, so two summaries match when all three counts
 * match.
 */
package o

import java.util.Objects

class ObjectHolder {
    @JvmField
    var value: Any? = null

    constructor()

    constructor(value: Any?) {
        this.value = value
    }

    /** Holds file, directory, and byte counts.  */
    internal open class Summary protected constructor(
        byteCounter: Counter?, directoryCounter: Counter?, fileCounter: Counter?
    ) : PathCounters {
        private val filesCounter: Counter?
        private val directoriesCounter: Counter?
        private val bytesCounter: Counter?
        final override fun files(): Counter? {
            return filesCounter
        }

        final override fun directories(): Counter? {
            return directoriesCounter
        }

        final override fun bytes(): Counter? {
            return bytesCounter
        }

        /**
         * Accepts any Summary subclass and compares each counter pair with the counter's own
         * equals.
         */
        override fun equals(rhs: Any?): Boolean {
            if (this === rhs) return true
            if (rhs !is Summary) return false
            val that = rhs

            return ((bytesCounter == that.bytesCounter)
                    && (directoriesCounter == that.directoriesCounter) && (filesCounter == that.filesCounter))
        }

        override fun hashCode(): Int {
            return Objects.hash(bytesCounter, directoriesCounter, filesCounter)
        }

        override fun toString(): String {
            // %,d groups digits by the default locale, so 1234 files prints as "1,234 files" in an
            // English locale. The !! calls throw if any counter is null.
            return String.format(
                "%,d files, %,d directories, %,d bytes",
                filesCounter!!.value(),
                directoriesCounter!!.value(),
                bytesCounter!!.value()
            )
        }

        /**
         * The constructor takes bytes, directories and files in that order, and each is stored in
         * its same-named field.
         */
        init {
            filesCounter = fileCounter
            directoriesCounter = directoryCounter
            bytesCounter = byteCounter
        }
    }

    interface PathCounters {
        fun files(): Counter?

        fun directories(): Counter?

        fun bytes(): Counter?
    }

    /** A single counter.  */
    interface Counter {
        fun increment()

        fun add(count: Long)

        fun value(): Long
    }

    /** A mutable counter that wraps a [Long].  */
    private class LongCounter : Counter {
        private var count: Long = 0

        override fun increment() {
            count++
        }

        override fun add(count: Long) {
            this.count += count
        }

        override fun value(): Long {
            return count
        }

        /**
         * Matches any Counter with the same value; for example, a LongCounter after add(5) equals
         * one after five increments.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Counter) return false
            val that: Counter = o
            return count == that.value()
        }

        override fun hashCode(): Int {
            return Objects.hash(count)
        }

        override fun toString(): String {
            return count.toString()
        }
    }

    internal class Empty : Summary(LongCounter(), LongCounter(), LongCounter())

    companion object {
        @JvmStatic
        fun longPathCounters(): PathCounters {
            return Empty()
        }
    }
}
