package app

import java.io.Closeable
import java.util.zip.Inflater

class DeflateInflater(internal val noContextTakeover: Boolean) : Closeable {
    internal val source: okio.Buffer = okio.Buffer()

    // nowrap: the input is raw deflate data without a zlib header
    internal val inflater: Inflater = Inflater(true)
    /**
     * The inflating source reads from source, so bytes appended to source become readable as
     * decompressed output.
     */
    internal val inflaterSource: okio.InflaterSource = okio.InflaterSource(source as okio.Source, inflater)

    override fun close() {
        inflaterSource.close()
    }
}
