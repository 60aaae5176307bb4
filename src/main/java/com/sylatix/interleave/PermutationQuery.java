/*
 * Runs a prepared Room query and maps its first row to a PermutationEntity. Array columns come
 * back as strings and are parsed by the DAO's arrayParser, while the other columns are read
 * directly. If there is no row, an EmptyResultSetException naming the SQL is thrown, and the
 * cursor is closed on every path.
 */
package com.sylatix.interleave;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class PermutationQuery implements Callable {
    public final DaoHolder dao;
    public final RoomSQLiteQuery query;

    public PermutationQuery(DaoHolder daoHolder, RoomSQLiteQuery query) {
        this.dao = daoHolder;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Releasing only on finalization keeps the bound query usable for repeated call()
        // invocations.
        this.query.release();
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        RoomSQLiteQuery roomQuery = this.query;
        Cursor cursor = DBUtil.query(roomDatabase, roomQuery, false, null);
        try {
            // Column positions are looked up by name before any row is read, so a result lacking
            // any of these seven columns fails with IllegalArgumentException even when it has no
            // rows.
            int permuteInIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permute_in");
            int permuteOutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permute_out");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int vendorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vendor");
            int modalityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modality_name");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "config_id");
            PermutationEntity entity = null;
            // Only the first row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                int[] permuteIn = this.dao.arrayParser.parseIntArray(cursor.getString(permuteInIndex));
                int[] permuteOut = this.dao.arrayParser.parseIntArray(cursor.getString(permuteOutIndex));
                // The key column is parsed as doubles, while the two permutation columns are
                // parsed as ints.
                double[] key = this.dao.arrayParser.parseDoubleArray(cursor.getString(keyIndex));
                String vendor = cursor.getString(vendorIndex);
                String modalityName = cursor.getString(modalityNameIndex);
                int version = cursor.getInt(versionIndex);
                entity = new PermutationEntity(permuteIn, permuteOut, key, vendor, modalityName, version, cursor.getString(configIdIndex));
            }
            if (entity != null) {
                return entity;
            }
            StringBuilder stringBuilder = new StringBuilder("Query returned empty result set: ");
            String sql = roomQuery.getSql();
            if (sql == null) {
                throw new IllegalStateException("Required value was null.");
            }
            throw new EmptyResultSetException(stringBuilder.append(sql).toString());
        } finally {
            cursor.close();
        }
    }
}
