/*
 * Singleton javax.inject Provider whose get returns Collections.emptySet, so every call yields the
 * same shared, unmodifiable empty set.
 */
package o;

import javax.inject.Provider;
import java.util.Collections;

final class EmptySetSupplier implements Provider {
    private static final EmptySetSupplier INSTANCE = new EmptySetSupplier();

    private EmptySetSupplier() {
    }

    public static Provider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
