/*
 * Holds one shared InstanceFactoryProvider, created once when the class loads.
 */
package com.sylatix.metric;

public abstract class MetricConstants {
    public static final InstanceFactoryProvider helper = new InstanceFactoryProvider();
}
