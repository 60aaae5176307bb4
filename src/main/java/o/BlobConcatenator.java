package o;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the concatenation of the BLOB values in a CURSOR.
 *
 * <p>The observed items are the byte arrays of the first column of all rows.
 */
final class BlobConcatenator implements LocalStore.Function {
    static final BlobConcatenator INSTANCE = new BlobConcatenator();

    @Override
    public Object apply(Object cursorObject) {
        Cursor cursor = (Cursor) cursorObject;
        List<byte[]> chunks = new ArrayList<>();
        int totalSize = 0;
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            chunks.add(chunk);
            totalSize += chunk.length;
        }
        byte[] concatenated = new byte[totalSize];
        int offset = 0;
        for (int i = 0; i < chunks.size(); i++) {
            byte[] chunk = chunks.get(i);
            System.arraycopy(chunk, 0, concatenated, offset, chunk.length);
            offset += chunk.length;
        }
        return concatenated;
    }

    private BlobConcatenator() {
    }
}
