/*
 * Keeps the debug database as a RoomDatabase together with an IssueInfoInsertion adapter built on
 * it. The constructor also builds the issue insertion, delete and table-update adapters on the
 * same database.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class IssueDatabase extends DebugSdkBase {

    public final RoomDatabase database;
    public final IssueInfoInsertion insertAdapter;

    public IssueDatabase(DebugDatabase db) {
        this.database = db;

        this.insertAdapter = new IssueInfoInsertion(db);

        new IssueInsertionAdapter(db);
        new IssueDeleteAdapter(db);
        new IssueTableUpdateAdapter(db);
    }
}
