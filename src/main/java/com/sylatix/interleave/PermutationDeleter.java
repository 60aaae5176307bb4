/*
 * Room adapter that deletes a permutation row by its configuration id, taking a PermutationEntity
 * as the entity to remove.
 */
package com.sylatix.interleave;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.it2.data.database.IT2Database;

public final class PermutationDeleter extends EntityDeletionOrUpdateAdapter<Object> {
    public PermutationDeleter(IT2Database database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        PermutationEntity entity2 = (PermutationEntity) entity;
        // Placeholders are 1-based, so index 1 fills the single "?"; any object other than a
        // PermutationEntity fails the cast.
        statement.bindString(1, entity2.configId);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `permutations` WHERE `config_id` = ?";
    }
}
