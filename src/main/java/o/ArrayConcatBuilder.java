/*
 * Joins single bytes and byte arrays into one array, in the order they were added: Kotlin's
 * ByteSpreadBuilder (what `byteArrayOf(0, *a, *b)` compiles to) under the name the interleave
 * cipher uses. Callers put arrays in spreads[position] and advance position themselves.
 */
package o;

public final class ArrayConcatBuilder {
    public final byte[][] spreads = new byte[8][];
    public int position;

    /** Adds the single byte 0. */
    public void addZeroByte() {
        spreads[position++] = new byte[]{0};
    }

    public byte[] toArray() {
        int size = 0;
        for (int i = 0; i < position; i++) {
            size += spreads[i].length;
        }
        byte[] result = new byte[size];
        int offset = 0;
        for (int i = 0; i < position; i++) {
            System.arraycopy(spreads[i], 0, result, offset, spreads[i].length);
            offset += spreads[i].length;
        }
        return result;
    }
}
