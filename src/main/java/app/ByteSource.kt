/*
 * Declares one read call that takes a ByteSink and a byte count and returns a Long.
 */
package app

import o.ByteSink

interface ByteSource {
    fun read(sink: ByteSink, byteCount: Long): Long

}
