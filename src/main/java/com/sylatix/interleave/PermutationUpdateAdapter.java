/*
 * Room update adapter that writes a PermutationEntity into the permutations table row whose
 * config_id matches the entity's own. bind fills the seven SET placeholders in column order and
 * then the WHERE placeholder. The integer arrays are serialized by IT2ArrayParser.intArrayToString
 * and the key by Arrays.toString.
 */
package com.sylatix.interleave;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.it2.data.database.IT2Database;

import java.util.Arrays;

import o.NullChecks;

public final class PermutationUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final DaoHolder daoHolder;

    public PermutationUpdateAdapter(DaoHolder daoHolder, IT2Database database) {
        super(database);
        this.daoHolder = daoHolder;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        PermutationEntity permutation = (PermutationEntity) obj;
        DaoHolder daoHolder = this.daoHolder;
        IT2ArrayParser arrayParser = daoHolder.arrayParser;
        statement.bindString(1, IT2ArrayParser.intArrayToString(permutation.permuteIn));
        arrayParser = daoHolder.arrayParser;
        statement.bindString(2, IT2ArrayParser.intArrayToString(permutation.permuteOut));
        arrayParser = daoHolder.arrayParser;
        double[] key = permutation.key;
        // A null key throws after placeholders 1 and 2 are already bound, leaving the statement
        // partly bound.
        if (key == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("doubleArray")), NullChecks.class.getName());
        }
        // Stored as Arrays.toString text such as [0.5, 1.25], so code reading this column back has
        // to parse that format.
        String keyString = Arrays.toString(key);
        NullChecks.checkNotNullValue(keyString, "");
        statement.bindString(3, keyString);
        statement.bindString(4, permutation.vendor);
        statement.bindString(5, permutation.modalityName);
        // The int version is widened to long because SQLite statements bind integers as long.
        statement.bindLong(6, (long) permutation.version);
        // config_id is bound twice: placeholder 7 writes back the same value and placeholder 8
        // selects the row, so the key column never changes through this adapter.
        statement.bindString(7, permutation.configId);
        statement.bindString(8, permutation.configId);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete any other row that would clash on a unique constraint
        // instead of aborting the update.
        return "UPDATE OR REPLACE `permutations` SET `permute_in` = ?,`permute_out` = ?,`key` = ?,`vendor` = ?,`modality_name` = ?,`version` = ?,`config_id` = ? WHERE `config_id` = ?";
    }
}
