/*
 * Runs a prepared Room query against the issue database and maps each cursor row into an
 * IssueInfoEntity, returning all of them as a list. Column indices are looked up by name once,
 * before iterating, and the cursor is closed whether mapping succeeds or throws.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class IssueListQuery implements Callable {

    public final IssueDatabase database;

    public final RoomSQLiteQuery query;

    public IssueListQuery(final IssueDatabase database, final RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow fails at once if the result lacks an expected column, rather
            // than returning -1 and failing row by row.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "file_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "is_fatal");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "id");
            List<IssueInfoEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // is_fatal is stored as an integer; any nonzero value maps to true.
                arrayList.add(new IssueInfoEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, query.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the RoomSQLiteQuery returns it to Room's shared query pool; here that happens
        // only when this object is finalized.
        this.query.release();
    }
}
