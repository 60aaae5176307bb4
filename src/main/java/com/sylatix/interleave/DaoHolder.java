/*
 * Acts as the PermutationDao that IT2Database_Impl hands out. It binds to the given database and
 * builds the permutation adapters and query objects, keeping the insertion helper and a shared
 * array parser.
 */
package com.sylatix.interleave;

import androidx.room.RoomDatabase;

import com.sylatix.it2.data.database.IT2Database;

public final class DaoHolder extends PermutationDao {
    public final RoomDatabase database;
    public final PermutationInsertion permutationInsertion;
    public final IT2ArrayParser arrayParser = new IT2ArrayParser();

    public DaoHolder(IT2Database database) {
        this.database = database;
        new PermutationInsertAdapter(this, database);
        // Of the helpers built here, only the insertion helper's reference is kept in a field.
        this.permutationInsertion = new PermutationInsertion(this, database);
        new PermutationDeleter(database);
        new PermutationUpdateAdapter(this, database);
        new ClearPermutationsQuery(database);
    }
}
