/*
 * Builds a set of values from a set of providers on the first get(). Each provider is called once,
 * equal values collapse into one, and the providers are then dropped. Double-checked locking on
 * the instance, with volatile fields, lets later calls skip the lock.
 */
package o;

import com.google.firebase.inject.Provider;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LazySet<T> implements Provider<Set<T>> {

    volatile Set<Provider<T>> pending;
    volatile Set<T> resolved = null;

    private LazySet(Collection<Provider<T>> providers) {
        pending =
                Collections.newSetFromMap(new ConcurrentHashMap<>());
        pending.addAll(providers);
    }

    static LazySet<?> of(
            Collection<Provider<?>> providers) {
        return new LazySet<>((Set) providers);
    }

    private Set<T> resolve() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    // This takes the same lock as the outer block, so it re-enters without
                    // blocking.
                    synchronized (this) {
                        for (Provider<T> provider : pending) {
                            set.add(provider.get());
                        }
                        pending = null;
                        resolved = set;
                    }
                }
            }
        }

        // Callers get a read-only view of the cached set.
        return Collections.unmodifiableSet(resolved);
    }

    @Override
    public Set<T> get() {
        return resolve();
    }
}
