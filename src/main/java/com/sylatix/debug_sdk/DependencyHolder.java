package com.sylatix.debug_sdk;

public abstract class DependencyHolder {
    /**
     * Created once, when the class is first loaded, and shared by all callers.
     */
    public static final DtxProvider instance;

    static {
        DtxProvider dtxProvider = new DtxProvider();

        instance = dtxProvider;
    }
}
