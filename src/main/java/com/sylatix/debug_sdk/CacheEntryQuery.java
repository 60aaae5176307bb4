/*
 * Runs a prepared Room query against the debug database and maps its first row to a
 * CertificateEntity, throwing when no row comes back. Each instance owns its query and releases it
 * in finalize.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CacheEntryQuery implements Callable {
    public final DebugDatabaseImpl2 dao;
    public final RoomSQLiteQuery query;

    public CacheEntryQuery(DebugDatabaseImpl2 debugDatabaseImpl2, RoomSQLiteQuery query) {
        this.dao = debugDatabaseImpl2;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Release happens only at garbage collection, so call() can run the same query repeatedly
        // until then.
        query.release();
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Columns are looked up by name, so SELECT order does not matter, but a missing column
            // throws.
            int data_ = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int validity_time = CursorUtil.getColumnIndexOrThrow(cursor, "validity_time");
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            CertificateEntity it;
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                it = new CertificateEntity(cursor.getString(data_), cursor.getLong(validity_time), cursor.getLong(id));
            } else {
                it = null;
            }
            CertificateEntity certificateEntityValueOf;
            if (it != null) {
                certificateEntityValueOf = it;
                return certificateEntityValueOf;
            } else {
                StringBuilder stringBuilder = new StringBuilder("Query returned empty result set: ");
                String str = query.getSql();
                if (str != null) {
                    throw new EmptyResultSetException(stringBuilder.append(str).toString());
                }
                throw new IllegalStateException("Required value was null.".toString());
            }
        } finally {
            // Closing in finally frees the cursor even when mapping or the empty-result exception
            // throws.
            cursor.close();
        }
    }
}
