/*
 * The base of a factory of a map whose values come from providers: Dagger's AbstractMapFactory
 * under the name the SDKs' object graphs build it with. Its builder (valueOf) collects one provider
 * per key, in the order put (ReaderException); the keys and providers are kept in
 * RemoteActionCompatParcelizer.
 */
package o;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class registerEvent<K, V, V2> {
    private final Map<K, javax.inject.Provider<V>> contributingMap;

    registerEvent(Map<K, javax.inject.Provider<V>> map) {
        this.contributingMap = Collections.unmodifiableMap(map);
    }

    /** The providers by key, as given to the builder. */
    final Map<K, javax.inject.Provider<V>> contributingMap() {
        return contributingMap;
    }

    /** AbstractMapFactory.Builder: collects the providers by key. */
    public static class valueOf<K, V, V2> {
        public final LinkedHashMap<K, javax.inject.Provider<V>> RemoteActionCompatParcelizer = new LinkedHashMap<>();

        /** Builder.put: a null key or provider is refused. */
        public valueOf<K, V, V2> ReaderException(K key, javax.inject.Provider<V> provider) {
            RemoteActionCompatParcelizer.put(java.util.Objects.requireNonNull(key, "key"),
                    java.util.Objects.requireNonNull(provider, "provider"));
            return this;
        }
    }
}
