/*
 * Callable that runs a prepared Room query against the DAO's database and returns the first column
 * of every row as a list of strings.
 */
package com.sylatix.metric;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Query for retrieving a list of Strings.
 */
public final class StringListQuery implements Callable {

    public final RoomSQLiteQuery query;
    public final MetricDao dao;

    public StringListQuery(MetricDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // The list is presized to the row count, and the finally block closes the cursor even
            // if reading fails.
            ArrayList<String> strings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                strings.add(cursor.getString(0));
            }
            return strings;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query goes back to Room only when this object is finalized, so call may run it more
        // than once before then.
        query.release();
    }
}
