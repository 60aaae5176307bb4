/*
 * Callable that runs a Room query against the debug database and maps each row to a SessionEntity,
 * returning the list. Column positions are looked up by name, and the cursor is closed once
 * reading ends. The query object is released only when this callable is finalized.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionListQuery implements Callable {
    public final DebugDatabaseImpl database;
    public final RoomSQLiteQuery roomSql;

    public SessionListQuery(DebugDatabaseImpl debugDatabaseImpl, RoomSQLiteQuery sqlQuery) {
        this.database = debugDatabaseImpl;
        this.roomSql = sqlQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.database.database, this.roomSql, false, null);
        ArrayList<SessionEntity> sessions;
        try {
            // Each lookup throws if the result lacks that column, so the query must select all
            // five.
            int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_finished");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int directoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            sessions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // is_finished is stored as an integer; any nonzero value reads as true.
                boolean isFinished = cursor.getInt(isFinishedIndex) != 0;
                // Only data is read as nullable; the other text columns are read directly.
                String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                String directory = cursor.getString(directoryIndex);
                long createdAt = cursor.getLong(createdAtIndex);
                String sessionId = cursor.getString(sessionIdIndex);
                // The constructor order differs from the column lookups: data, directory,
                // created_at, session_id, then the flag.
                sessions.add(new SessionEntity(data, directory, createdAt, sessionId, isFinished));
            }
        } finally {
            cursor.close();
        }
        return sessions;
    }

    @Override
    public final void finalize() {
        this.roomSql.release();
    }
}
