/*
 * A generated factory of T (get()), as the palm SDK's object graph types its factories: Dagger's
 * Factory under that name. A factory is also a provider, so it can stand wherever the graph takes
 * one (DependencyProvider, WakeLockTracker, shared.ContextProvider).
 */
package lib;

import o.WakeLockTracker;

public interface ProvisionFactory<T> extends DependencyProvider<T>, WakeLockTracker<T>, shared.ContextProvider<T> {
}
