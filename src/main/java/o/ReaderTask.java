/*
 * Runs a ScheduledAction as a Runnable. Separately, readMetadata finds a metadata block inside a
 * big-endian binary with a table directory held in a ByteBuffer. It walks the directory to one
 * tagged table, then that table's entry list to one of two tagged entries, and hands the buffer
 * positioned there to MetadataTable.init. Parsing uses a duplicate, so the caller's buffer keeps
 * its position and byte order, and any structure that does not match ends in IOException.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReaderTask implements Runnable {
    public final ScheduledAction target;

    static final class Range {
        private final long length;
        final long start;

        Range(long j, long j2) {
            this.start = j;
            this.length = j2;
        }
    }

    /**
     * Sequential cursor used by readMetadata; every read advances the position.
     */
    interface Reader {
        int readInt();

        int readUnsignedShort();

        long readUnsignedInt();

        void skip(int i);

        long position();
    }

    /**
     * Fixes big-endian order on the wrapped buffer; readMetadata depends on this until it switches
     * to little-endian for the final read.
     */
    static final class ByteBufferReader implements Reader {
        private final ByteBuffer buffer;

        ByteBufferReader(ByteBuffer byteBuffer) {
            this.buffer = byteBuffer;
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override
        public final int readUnsignedShort() {
            // Masking keeps the value non-negative: bytes FF FF give 65535, not -1.
            return this.buffer.getShort() & 0xffff;
        }

        @Override
        public final long readUnsignedInt() {
            // Widens to long before masking, so a stored -1 reads as 4294967295.
            return ((long) this.buffer.getInt()) & 4294967295L;
        }

        @Override
        public final int readInt() {
            return this.buffer.getInt();
        }

        /**
         * Calling position through Buffer binds to the method every Java version declares; a
         * negative count moves backward.
         */
        @Override
        public final void skip(int i) {
            ((Buffer) this.buffer).position(this.buffer.position() + i);
        }

        @Override
        public final long position() {
            return (long) this.buffer.position();
        }
    }

    static MetadataTable readMetadata(ByteBuffer byteBuffer) throws IOException {
        ByteBuffer duplicate = byteBuffer.duplicate();
        Reader byteBufferReader = new ByteBufferReader(duplicate);
        // Header: 4 skipped bytes, a 2-byte table count, then 6 skipped bytes, so directory
        // records begin at offset 12.
        byteBufferReader.skip(4);
        int readUnsignedShort = byteBufferReader.readUnsignedShort();
        // A count above 100 is rejected with IOException and not scanned.
        if (readUnsignedShort <= 100) {
            byteBufferReader.skip(6);
            int i = 0;
            long j = -1;
            // Find the offset of the 'meta' table.
            while (true) {
                if (i >= readUnsignedShort) {
                    break;
                }
                // Each record is 16 bytes (tag, 4 skipped, offset, 4 skipped), so record i starts
                // at 12 + 16 * i.
                int readInt = byteBufferReader.readInt();
                byteBufferReader.skip(4);
                long readUnsignedInt = byteBufferReader.readUnsignedInt();
                byteBufferReader.skip(4);
                if (1835365473 == readInt) {
                    j = readUnsignedInt;
                    break;
                }
                i++;
            }
            if (j != -1) {
                // Skip is relative, so subtracting the current position lands on absolute offset
                // j; the next 12 bytes are passed to reach the entry count.
                byteBufferReader.skip((int) (j - byteBufferReader.position()));
                byteBufferReader.skip(12);
                long readUnsignedInt2 = byteBufferReader.readUnsignedInt();
                // Find the emoji metadata entry inside the 'meta' table.
                for (int i2 = 0; ((long) i2) < readUnsignedInt2; i2++) {
                    // Entries are 12 bytes each: tag, offset from the table start, and length.
                    // Example: a table at 400 with an entry offset of 60 gives a start of 460.
                    int readInt2 = byteBufferReader.readInt();
                    long readUnsignedInt3 = byteBufferReader.readUnsignedInt();
                    long readUnsignedInt4 = byteBufferReader.readUnsignedInt();
                    if (1164798569 == readInt2 || 1701669481 == readInt2) {
                        Range range = new Range(readUnsignedInt3 + j, readUnsignedInt4);
                        ((Buffer) duplicate).position((int) range.start);
                        MetadataTable metadata = new MetadataTable();
                        ByteBuffer byteBuffer2 = duplicate;
                        byteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
                        // The little-endian int is read at the current position without moving it,
                        // then added to that position; e.g. position 460 holding 8 passes 468.
                        metadata.init(byteBuffer2.getInt(byteBuffer2.position()) + byteBuffer2.position(), duplicate);
                        return metadata;
                    }
                }
            }
            // Reached when no directory record or no entry matched.
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    public ReaderTask(ScheduledAction target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.perform();
    }
}
