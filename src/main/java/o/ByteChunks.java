/*
 * Joins byte arrays into one array in the order they were added: Kotlin's ByteSpreadBuilder (what
 * `byteArrayOf(*a, *b)` compiles to) under the name the similarity-search index writer uses.
 * Callers put arrays in chunks[size] and advance size themselves.
 */
package o;

public final class ByteChunks {
    public final byte[][] chunks = new byte[8][];
    public int size;

    public byte[] join() {
        int length = 0;
        for (int i = 0; i < size; i++) {
            length += chunks[i].length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (int i = 0; i < size; i++) {
            System.arraycopy(chunks[i], 0, result, offset, chunks[i].length);
            offset += chunks[i].length;
        }
        return result;
    }
}
