/*
 * Stores a Permutation as a PermutationEntity row through a Room DAO. It can do this lazily as an
 * RxJava Completable, or directly in one transaction that returns the new row id.
 */
package com.sylatix.interleave;

import io.reactivex.rxjava3.core.Completable;

public final class PermutationInserter {
    public final PermutationDao permutationDao;

    public PermutationInserter(PermutationDao permutationDao) {
        this.permutationDao = permutationDao;
    }

    public final Completable insertPermutation(Permutation permutation) {
        // fromCallable defers the work, so nothing is inserted until subscription and each
        // subscription inserts again; the returned id is dropped.
        Completable insertion = Completable.fromCallable(() -> insertPermutationSync(this, permutation));
        return insertion;
    }

    public static final Object insertPermutationSync(PermutationInserter inserter, Permutation permutation) {
        PermutationDao dao = inserter.permutationDao;
        PermutationEntity entity = new PermutationEntity(permutation.permuteIn, permutation.permuteOut, permutation.key, permutation.vendor, permutation.modalityName, permutation.version, permutation.configId);
        // As in ConfigCheckMapper, the write path assumes the DAO is a DaoHolder.
        DaoHolder daoImpl = (DaoHolder) dao;
        daoImpl.database.assertNotSuspendingTransaction();
        daoImpl.database.beginTransaction();
        long insertedId;
        try {
            insertedId = daoImpl.permutationInsertion.insertAndReturnId(entity);
            daoImpl.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when the insert throws; setTransactionSuccessful is then
            // skipped, so the transaction is rolled back and the exception propagates.
            daoImpl.database.endTransaction();
        }
        return insertedId;
    }
}
