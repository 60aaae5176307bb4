/*
 * Callable that runs its Room query against the DAO's database and returns an ArrayList holding
 * column 0 of each row as a Long, in cursor order; a query with no rows gives an empty list.
 */
package com.sylatix.metric;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BatchIdsQuery implements Callable {
    public final MetricDaoImpl database;
    public final RoomSQLiteQuery query;

    public BatchIdsQuery(MetricDaoImpl metricDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.database = metricDaoImpl;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        AbstractCollection arrayList;
        try {
            // Sized from the row count so the list need not grow while rows are added.
            arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(Long.valueOf(query.getLong(0)));
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            query.close();
        }
        return arrayList;
    }

    @Override
    public final void finalize() {
        // Releases the RoomSQLiteQuery back to Room's shared pool when this object is finalized.
        this.query.release();
    }
}
