/*
 * Callable that runs a Room query and maps every result row to an ErrorReportEntity. call resolves
 * all nine column indexes by name once and walks the cursor, building a list sized to the row
 * count. The cursor is closed in finally even if mapping throws, and finalize releases the query.
 */
package com.sylatix.report_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ErrorReportLoader implements Callable {

    public final ErrorReportDaoImpl database;
    public final RoomSQLiteQuery sqlQuery;

    public ErrorReportLoader(ErrorReportDaoImpl database, RoomSQLiteQuery sqlQuery) {
        this.database = database;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.database.database, this.sqlQuery, false, null);
        try {
            // getColumnIndexOrThrow fails at once when a column is missing from the result, rather
            // than reading a wrong index later.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor,  "stacktrace");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "is_fatal");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "sdk_name");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(columnIndexOrThrow);
                // Only name and message are checked with isNull, because they are the nullable
                // fields of ErrorReportEntity; the other columns are read directly.
                String string2 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string3 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string4 = cursor.getString(columnIndexOrThrow4);
                // is_fatal is stored as an integer, and any nonzero value reads as true.
                boolean b = cursor.getInt(columnIndexOrThrow5) != 0;
                long j = cursor.getLong(columnIndexOrThrow6);
                String string5 = cursor.getString(columnIndexOrThrow7);
                String string6 = cursor.getString(columnIndexOrThrow8);
                long j2 = cursor.getLong(columnIndexOrThrow9);
                arrayList.add(new ErrorReportEntity(string, string2, string3, string4, b, j, string5, string6, j2));
            }
            // An empty result set gives an empty list, not null.
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.sqlQuery.release();
    }
}
