package app

import java.io.Closeable
import java.util.zip.Inflater

class DeflateInflater(internal val noContextTakeover: Boolean) : Closeable {
    internal val source: DataBuffer = DataBuffer()

    // nowrap: the input is raw deflate data without a zlib header
    internal val inflater: Inflater = Inflater(true)
    /**
     * The inflating source reads from source, so bytes appended to source become readable as
     * decompressed output.
     */
    internal val inflaterSource: InflatingSource = InflatingSource(source as DataSource, inflater)

    override fun close() {
        inflaterSource.close()
    }
}
