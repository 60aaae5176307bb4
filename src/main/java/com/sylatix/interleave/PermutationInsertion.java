/*
 * Room insertion adapter that writes PermutationEntity rows into the permutations table.
 * createQuery gives an INSERT OR REPLACE with seven placeholders, and bind fills them from one
 * entity in the same column order; the two permutation arrays go through
 * IT2ArrayParser.toColumnString and the key through Arrays.toString. Because of OR REPLACE, a row
 * that clashes on a unique or primary key replaces the stored one.
 */
package com.sylatix.interleave;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.it2.data.database.IT2Database;

import java.util.Arrays;

import o.NullChecks;

public final class PermutationInsertion extends EntityInsertionAdapter<Object> {
    public final DaoHolder daoHolder;

    public PermutationInsertion(DaoHolder daoHolder, IT2Database iT2Database) {
        super(iT2Database);
        this.daoHolder = daoHolder;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        PermutationEntity value = (PermutationEntity) item;
        IT2ArrayParser inParser = this.daoHolder.arrayParser;
        // Bind indexes are 1-based and must match the column list in createQuery.
        statement.bindString(1, IT2ArrayParser.toColumnString(value.permuteIn));
        IT2ArrayParser outParser = this.daoHolder.arrayParser;
        statement.bindString(2, IT2ArrayParser.toColumnString(value.permuteOut));
        IT2ArrayParser keyParser = this.daoHolder.arrayParser;
        double[] key = value.key;
        if (key == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("doubleArray")), NullChecks.class.getName());
        }
        // Example: a key of {1.5, -2.0} is stored as the text "[1.5, -2.0]".
        String arrays = Arrays.toString(key);
        NullChecks.checkNotNullExpressionValue(arrays, "");
        statement.bindString(3, arrays);
        statement.bindString(4, value.vendor);
        statement.bindString(5, value.modalityName);
        statement.bindLong(6, value.version);
        statement.bindString(7, value.configId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `permutations` (`permute_in`,`permute_out`,`key`,`vendor`,`modality_name`,`version`,`config_id`) VALUES (?,?,?,?,?,?,?)";
    }
}
