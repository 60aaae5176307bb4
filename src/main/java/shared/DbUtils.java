/*
 * Room's generated-code helpers (androidx.room.util DBUtil and CursorUtil) under the name the debug SDK's DAO code
 * calls; each hands the call on to Room.
 */
package shared;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class DbUtils {
    private DbUtils() {
    }

    /** DBUtil.query. */
    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return androidx.room.util.DBUtil.query(database, query, maybeCopy, signal);
    }

    /** CursorUtil.getColumnIndexOrThrow. */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
