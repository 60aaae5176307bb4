/*
 * Keeps one BaseDao in a final field, passing a null argument to NullChecks.throwParameterNull
 * before storing it.
 */
package com.sylatix.metric;

import o.NullChecks;

public final class BatchDaoHolder {
    public final BaseDao batchDao;

    public BatchDaoHolder(BaseDao baseDao) {
        if (baseDao == null) {
            NullChecks.throwParameterNull("batchDao");
        }
        this.batchDao = baseDao;
    }
}
