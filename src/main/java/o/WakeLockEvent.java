/*
 * A factory of a map whose values are asked of their providers on each get: Dagger's MapFactory
 * under the name the SDKs' object graphs use (for their map of view model factories). get hands
 * on to Dagger's own MapFactory, built from the same providers.
 */
package o;

import java.util.Map;

import dagger.internal.MapFactory;
import dagger.internal.Providers;

public final class WakeLockEvent<K, V> extends registerEvent<K, V, V> implements dagger.internal.Factory<Map<K, V>> {
    private final MapFactory<K, V> factory;

    public WakeLockEvent(Map<K, javax.inject.Provider<V>> map, byte unused) {
        super(map);
        MapFactory.Builder<K, V> builder = MapFactory.builder(map.size());
        for (Map.Entry<K, javax.inject.Provider<V>> entry : contributingMap().entrySet()) {
            builder.put(entry.getKey(), Providers.asDaggerProvider(entry.getValue()));
        }
        this.factory = builder.build();
    }

    /** MapFactory.builder: an empty builder of key and provider pairs. */
    public static <K, V> registerEvent.valueOf<K, V, V> valueOf() {
        return new registerEvent.valueOf<>();
    }

    /** A new map holding each key with its provider's current value, in the order put. */
    @Override
    public Map<K, V> get() {
        return factory.get();
    }
}
