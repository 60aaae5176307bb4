/*
 * Wraps a map from keys to AndroidUtilsLight providers, which it passes to MapFactoryBase, and
 * get() returns providerMap(). The Builder adds entries through the typed putProvider or the
 * untyped put override; both go to MapFactoryBase.Builder.put and return the same builder.
 */
package o;

import java.util.Map;

public final class ArrayUtils<K, V> extends MapFactoryBase {

    public static final class Builder<K, V> extends MapFactoryBase.Builder<K, V, AndroidUtilsLight<V>> {
        /**
         * Both arguments are ignored, and the base builder always receives 1.
         */
        Builder(int i, byte b) {
            this(1);
        }

        private Builder(int i) {
            super(i);
        }

        public final Builder<K, V> putProvider(K key, AndroidUtilsLight<V> androidUtilsLight) {
            super.put(key, androidUtilsLight);
            return this;
        }

        @Override // o.MapFactoryBase.Builder
        public final MapFactoryBase.Builder put(Object key, AndroidUtilsLight androidUtilsLight) {
            // The cast to K is unchecked, so a key of the wrong type is not rejected here.
            super.put((K) key, androidUtilsLight);
            return this;
        }
    }

    public ArrayUtils(Map map, byte b) {
        this(map);
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>(1, (byte) 0);
    }

    private ArrayUtils(Map<K, AndroidUtilsLight<V>> map) {
        super(map);
    }

    @Override // o.AndroidUtilsLight
    public final Object get() {
        return providerMap();
    }
}
