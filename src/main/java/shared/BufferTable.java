package shared;

import java.nio.ByteBuffer;

/**
 * Reads a table laid out in a ByteBuffer, located through an offset table
 * that precedes the table's position.
 */
public class BufferTable
{
    protected int position;
    protected ByteBuffer buffer;
    private int count;
    private int tableStart;
    private BufferCache cache;
    
    public BufferTable() {
        // The cache is process-wide: the first table built installs a DefaultBufferCache, and each
        // table keeps whatever instance was set when it was constructed.
        final BufferCache instance = BufferCache.getInstance;
        if (instance == null) {
            BufferCache.getInstance = new DefaultBufferCache();
        }
        this.cache = BufferCache.getInstance;
    }
    
    // Entry of the offset table, or 0 when the offset lies past its end.
    protected final int getShortEntry(final int n) {
        // n is a byte offset bounded directly by count, with no scaling by entry size.
        if (n < this.count) {
            return this.buffer.getShort(this.tableStart + n);
        }
        return 0;
    }
    
    // Follows the relative offset stored at the given position.
    protected final int getIndirectOffset(final int n) {
        return n + this.buffer.getInt(n);
    }
    
    // Int stored at the location referenced from the given field.
    protected final int getDoubleIndirect(final int n) {
        final int n2 = n + this.position;
        return this.buffer.getInt(n2 + this.buffer.getInt(n2));
    }
    
    // Position just past the 4-byte length prefix of the referenced data.
    protected final int getEndOffset(final int n) {
        final int n2 = n + this.position;
        return n2 + this.buffer.getInt(n2) + 4;
    }
    
    protected final void setBuffer(final int n, final ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = n;
            // The int at the position is a backward distance to the offset table. For example,
            // position 100 holding 12 gives tableStart 88.
            this.tableStart = n - buffer.getInt(n);
            this.count = this.buffer.getShort(this.tableStart);
        }
        else {
            // With count 0, getShortEntry returns 0 for every non-negative n.
            this.position = 0;
            this.tableStart = 0;
            this.count = 0;
        }
    }
}
