/*
 * Room insertion adapter that writes PermutationEntity values into the permutations table.
 * createQuery gives the insert statement with seven placeholders. bind fills them from one entity,
 * turning the two int arrays and the double key array into text.
 */
package com.sylatix.interleave;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.it2.data.database.IT2Database;

import java.util.Arrays;

import o.NullChecks;

public final class PermutationInsertAdapter extends EntityInsertionAdapter<Object> {
    public final DaoHolder daoHolder;

    public PermutationInsertAdapter(DaoHolder daoHolder, IT2Database database) {
        super(database);
        this.daoHolder = daoHolder;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        PermutationEntity value = (PermutationEntity) item;
        // Placeholder indexes are 1-based and follow the column order in createQuery, so changing
        // one requires changing the other.
        statement.bindString(1, IT2ArrayParser.intArrayToString(value.permuteIn));
        statement.bindString(2, IT2ArrayParser.intArrayToString(value.permuteOut));
        IT2ArrayParser arrayParser = this.daoHolder.arrayParser;
        double[] key = value.key;
        if (key == null) {
            NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("doubleArray"));
            throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
        }
        // The key is stored as Arrays.toString text, so a key of {1.0, 2.5} is written as [1.0,
        // 2.5]. A null key throws NullPointerException after the two permutation columns are
        // bound.
        String text = Arrays.toString(key);
        NullChecks.checkNotNullValue(text, "");
        statement.bindString(3, text);
        statement.bindString(4, value.vendor);
        statement.bindString(5, value.modalityName);
        // version is an int widened to long for the integer binding.
        statement.bindLong(6, (long) value.version);
        statement.bindString(7, value.configId);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip, without error, a row that breaks a uniqueness constraint,
        // so the existing row is kept.
        return "INSERT OR IGNORE INTO `permutations` (`permute_in`,`permute_out`,`key`,`vendor`,`modality_name`,`version`,`config_id`) VALUES (?,?,?,?,?,?,?)";
    }
}
