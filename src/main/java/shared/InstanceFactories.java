/*
 * Dagger's InstanceFactory.create (a factory of one given instance) under the name the SDKs'
 * object graphs call.
 */
package shared;

import o.registerAcquireEvent;

public final class InstanceFactories {
    private InstanceFactories() {
    }

    public static <T> registerAcquireEvent<T> create(T instance) {
        return registerAcquireEvent.RemoteActionCompatParcelizer(instance);
    }
}
