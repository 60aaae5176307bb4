/*
 * Supplies a new PerformanceTracker on every get() call, never a cached one.
 */
package com.sylatix.similarity_search;

import common.InstanceFactory;

public final class PerformanceTrackerFactory implements InstanceFactory {
    @Override
    public final Object get() {
        return new PerformanceTracker();
    }
}
