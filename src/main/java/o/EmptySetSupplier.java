package o;

import java.util.Collections;

final class EmptySetSupplier implements ValueProvider {
    private static final EmptySetSupplier INSTANCE = new EmptySetSupplier();

    private EmptySetSupplier() {
    }

    public static ValueProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
