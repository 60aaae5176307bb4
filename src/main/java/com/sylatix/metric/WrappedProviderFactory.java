package com.sylatix.metric;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class WrappedProviderFactory implements WakeLockTracker {
    public final zzau provider;

    public WrappedProviderFactory(AndroidUtilsLight provider) {
        this.provider = provider;
    }

    /**
     * Every call wraps the inner provider's result in a new DaoRepository. The cast fails unless
     * that result is a BaseDao.
     */
    @Override
    public final Object get() {
        Object obj = provider.get();
        return new BatchDaoHolder((BaseDao) obj);
    }
}
