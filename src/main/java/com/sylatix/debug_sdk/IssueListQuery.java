package com.sylatix.debug_sdk;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lib.SqlQuery;
import lib.Utils;

/**
 * Reads every row of the query into an IssueInfoEntity. The cursor is closed even if reading a row
 * throws.
 */
public final class IssueListQuery implements Callable {

    public final IssueDatabase database;

    public final SqlQuery query;

    public IssueListQuery(final IssueDatabase database, final SqlQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor query = Utils.query(this.database.database, this.query, false, null);
        try {
            // Each lookup throws if the column is missing from the result, before any row is read.
            int columnIndexOrThrow = Utils.getColumnIndexOrThrow(query, "session_id");
            int columnIndexOrThrow2 = Utils.getColumnIndexOrThrow(query, "file_name");
            int columnIndexOrThrow3 = Utils.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow4 = Utils.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow5 = Utils.getColumnIndexOrThrow(query, "is_fatal");
            int columnIndexOrThrow6 = Utils.getColumnIndexOrThrow(query, "id");
            List<IssueInfoEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // is_fatal is read as an integer, and any non-zero value means true.
                arrayList.add(new IssueInfoEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, query.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * The query is released only on finalization, not after call(), so call() can run it more than
     * once.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
