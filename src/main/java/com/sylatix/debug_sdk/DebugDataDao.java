/*
 * A Room DAO over the debug database that batch-inserts file rows. insertIds writes the whole list
 * through insertionAdapter inside one transaction and returns the generated row ids. upsertAdapter
 * is built alongside it from the same database.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DebugDataDao extends FileDao {
    public final RoomDatabase database;
    public final FileTableInsertAdapter2 insertionAdapter;
    public final FileUpdateAdapter upsertAdapter;

    public DebugDataDao(DebugDatabase debugDatabase) {
        this.database = debugDatabase;
        this.insertionAdapter = new FileTableInsertAdapter2(debugDatabase);
        new FileTableInsertAdapter(debugDatabase);
        new FileDeleteAdapter(debugDatabase);
        new FileEntityUpdateAdapter(debugDatabase);
        this.upsertAdapter = new FileUpdateAdapter(debugDatabase);
    }

    /**
     * The ids come back in list order. If any insert throws, the transaction ends without being
     * marked successful, so no row of the batch is kept.
     */
    public final List insertIds(ArrayList arrayList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List insertedIds = this.insertionAdapter.insertAndReturnIdsList(arrayList);
            this.database.setTransactionSuccessful();
            return insertedIds;
        } finally {
            this.database.endTransaction();
        }
    }
}
