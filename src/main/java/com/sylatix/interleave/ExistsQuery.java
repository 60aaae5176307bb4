/*
 * Runs a prepared Room query and reads the first column of the first row as a boolean, where any
 * non-zero integer gives true and zero gives false. If the cursor is empty or that cell is NULL,
 * an EmptyResultSetException naming the SQL is thrown instead.
 */
package com.sylatix.interleave;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ExistsQuery implements Callable {
    public final DaoHolder dao;
    public final RoomSQLiteQuery query;

    public ExistsQuery(DaoHolder daoHolder, RoomSQLiteQuery query) {
        this.dao = daoHolder;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // The query is handed back to Room only when this object is finalized, so call() can run
        // more than once with the same bound query.
        this.query.release();
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        RoomSQLiteQuery roomQuery = this.query;
        Cursor cursor = DBUtil.query(roomDatabase, roomQuery, false, null);
        try {
            Boolean result = null;
            if (cursor.moveToFirst()) {
                // A NULL cell stays null and so ends in the empty-result exception; for example, 3
                // gives true and 0 gives false.
                Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                if (value != null) {
                    result = value.intValue() != 0;
                }
            }
            if (result != null) {
                return result;
            }
            StringBuilder stringBuilder = new StringBuilder("Query returned empty result set: ");
            String sql = roomQuery.getSql();
            if (sql == null) {
                throw new IllegalStateException("Required value was null.");
            }
            throw new EmptyResultSetException(stringBuilder.append(sql).toString());
        } finally {
            // Runs on every path, including both thrown exceptions.
            cursor.close();
        }
    }
}
