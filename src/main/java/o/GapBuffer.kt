package o

internal class GapBuffer(initBuffer: CharArray, initGapStart: Int, initGapEnd: Int) {
    @JvmField
    var bufferLength: Int = initBuffer.size

    @JvmField
    var buffer: CharArray = initBuffer

    @JvmField
    var gapStart: Int = initGapStart

    @JvmField
    var gapEnd: Int = initGapEnd

    fun replace(start: Int, end: Int, tb: String) {
        val lengthChange = tb.length - (end - start)
        // The gap must absorb the net growth; for example, 8 chars with gap 3..5 and growth 5
        // become 16, with gap end 13.
        if (lengthChange > gapEnd - gapStart) {
            val newLength = newBufferSize(bufferLength, gapEnd - gapStart, lengthChange)
            val newBuffer = CharArray(newLength)
            val newGapEnd = newLength - (bufferLength - gapEnd)
            buffer.copyInto(newBuffer, endIndex = gapStart)
            // Copies the text after the gap to the end of the new buffer.
            buffer.copyInto(newBuffer, newGapEnd, gapEnd, gapEnd + bufferLength - gapEnd)
            buffer = newBuffer
            bufferLength = newLength
            gapEnd = newGapEnd
        }

        if (start < gapStart && end <= gapStart) {
            // Gap moves back to start; the text between end and the old gap start shifts behind it.
            val delta = gapStart - end
            buffer.copyInto(buffer, gapEnd - delta, end, gapStart)
            gapStart = start
            gapEnd -= delta
        } else if (start < gapStart && end >= gapStart) {
            gapEnd += end - gapStart
            gapStart = start
        } else {
            // start >= gapStart, move gap forward to start.
            val gapLength = gapEnd - gapStart
            val startInBuffer = start + gapLength
            buffer.copyInto(buffer, gapStart, gapEnd, startInBuffer)
            gapStart += startInBuffer - gapEnd
            // Characters from start to end now sit just after the gap and are dropped by advancing
            // its end.
            gapEnd = end + gapLength
        }

        // The gap now spans at least tb.length, as the growth step ensures.
        tb.toCharArray(buffer, gapStart)

        gapStart += tb.length
    }

    override fun toString(): String {
        val builder = StringBuilder()
        return builder.append(buffer, 0, gapStart).append(buffer, gapEnd, bufferLength - gapEnd).toString()
    }
}

/**
 * Choose a new buffer size based on the old size and the requested size, doubling
 * so that we make room for more than just what we currently need,
 * to avoid repeated allocation.
 */
private fun newBufferSize(old: Int, growBy: Int, required: Int): Int {
    var size = old

    do {
        size = size shl 1
    } while (size - old < required - growBy)

    return size
}
