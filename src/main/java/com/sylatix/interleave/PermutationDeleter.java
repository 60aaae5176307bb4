package com.sylatix.interleave;

import com.sylatix.it2.data.database.IT2Database;

import o.EmptyResultSetException;
import o.isValidTarget;

/**
 * Deletes every stored permutation row that shares the entity's config id.
 */
public final class PermutationDeleter extends EmptyResultSetException {
    public PermutationDeleter(IT2Database database) {
        super(database);
    }

    @Override
    public final void bind(isValidTarget statement, Object entity) {
        PermutationEntity entity2 = (PermutationEntity) entity;
        // Only config_id is bound, at placeholder 1. The entity's other fields do not affect which
        // rows are deleted.
        statement.bindString(1, entity2.configId);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `permutations` WHERE `config_id` = ?";
    }
}
