package com.dramevik.compass.util.base;

import android.content.Context;

/**
 * Holds the application context the SDK's managers are built with, so that error texts can be read
 * from the string resources.
 */
public final class ApplicationContext {
    private static Context context;

    private ApplicationContext() {
    }

    /**
     * @param newContext any context; its application context is kept
     * @param replace    whether a context set before is replaced; when false the first one stays
     */
    public static synchronized void setContext(Context newContext, boolean replace) {
        if (newContext == null || (context != null && !replace)) {
            return;
        }
        Context app = newContext.getApplicationContext();
        context = app != null ? app : newContext;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static String getString(int resource) {
        Context current = getContext();
        if (current == null) {
            throw new IllegalStateException("Compass SDK used before a manager was created with a context");
        }
        return current.getString(resource);
    }
}
