/*
 * Deletes every batch_table row whose batch_id appears in the given list, all in one transaction,
 * and returns how many rows were removed.
 */
package com.sylatix.metric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BatchDeleteCallable implements Callable<Integer> {
    public final MetricDao database;
    public final List<String> batchIds;

    public BatchDeleteCallable(MetricDao database, List<String> batchIds) {
        super();
        this.database = database;
        this.batchIds = batchIds;
    }

    @Override
    public final Integer call() {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM batch_table WHERE batch_id IN (");
        // Writes one comma-separated placeholder per id, so three ids give "?,?,?" and the
        // statement has exactly as many parameters as the loop below binds.
        StringUtil.appendPlaceholders(sb, batchIds.size());
        sb.append(")");
        final String query = sb.toString();
        SupportSQLiteStatement statement = this.database.database.compileStatement(query);
        // SQLite parameter indexes start at 1, so the ids fill positions 1 through batchIds.size()
        // in list order.
        int idx = 1;
        for (String b : batchIds) {
            statement.bindString(idx, b);
            idx++;
        }
        this.database.database.beginTransaction();
        try {
            final int result = statement.executeUpdateDelete();
            // Only reached when the delete did not throw, so endTransaction commits; on an
            // exception the transaction ends without being marked successful and is rolled back.
            this.database.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.database.endTransaction();
        }
    }
}
