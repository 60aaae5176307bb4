/*
 * Turns each remaining row of a Cursor into one object built through RequiredField's builder and
 * returns them all as a list. Columns 1, 2 and 3 are read and column 0 is never used.
 */
package o;

import android.database.Cursor;
import android.util.Base64;

import androidx.autofill.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless mapper used through its single INSTANCE. The argument must be a Cursor or the cast
 * throws ClassCastException.
 */
final class CursorMapper implements getFatal.HWType {
    static final CursorMapper INSTANCE = new CursorMapper();

    private CursorMapper() {
    }

    public final Object HWType(Object obj) {
        RequiredField.ReaderException withBytes;
        Cursor cursor = (Cursor) obj;
        List arrayList = new ArrayList();
        // moveToNext advances from the cursor's current position, so rows before it are not
        // visited. An empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            RequiredField.ReaderException builder = RequiredField.HWType().values(cursor.getString(1));
            RequiredField.ReaderException withValue = builder.values(R.valueOf(cursor.getInt(2)));
            String string = cursor.getString(3);
            // A null column 3 is passed to the builder as a null byte array instead of being
            // decoded. Otherwise flag 0, Base64.DEFAULT, decodes the text.
            if (string == null) {
                withBytes = withValue.HWType((byte[]) null);
            } else {
                withBytes = withValue.HWType(Base64.decode(string, 0));
            }
            arrayList.add(withBytes.ReaderException());
        }
        return arrayList;
    }
}
