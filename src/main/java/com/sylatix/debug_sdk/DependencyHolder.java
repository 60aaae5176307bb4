/*
 * Holds one FileDeleterProvider, created once when the class is initialized and shared through
 * instance.
 */
package com.sylatix.debug_sdk;

public abstract class DependencyHolder {
    public static final FileDeleterProvider instance;

    static {
        FileDeleterProvider dtxProvider = new FileDeleterProvider();

        instance = dtxProvider;
    }
}
