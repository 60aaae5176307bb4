/*
 * Dagger Factory whose get returns the instance given at construction every time, null included.
 */
package o;

import dagger.internal.Factory;

public final class InstanceProvider<T> implements Factory<T> {
    private final T instance;

    static {
        new InstanceProvider<>(null);
    }

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
