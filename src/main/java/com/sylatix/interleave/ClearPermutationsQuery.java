/*
 * Supplies Room with a reusable statement that deletes every row of the permutations table, with
 * no filter or bound arguments.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.database.IT2Database;

import androidx.room.SharedSQLiteStatement;

public final class ClearPermutationsQuery extends SharedSQLiteStatement {
    public ClearPermutationsQuery(IT2Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM permutations";
    }
}
