/*
 * Room's generated-code helpers (androidx.room.util DBUtil and CursorUtil) under the second name
 * some of the SDKs' DAO code calls; each hands the call on to Room.
 */
package common;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class CursorUtil {
    private CursorUtil() {
    }

    /** DBUtil.query. */
    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return androidx.room.util.DBUtil.query(database, query, maybeCopy, signal);
    }

    /** CursorUtil.getColumnIndex: -1 when the column is absent. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndex(cursor, name);
    }
}
