/*
 * On each get(), returns the value of whatever provider the volatile field holds. create() starts
 * each instance with the shared default factory and default provider, cast unchecked to T. clear()
 * does nothing, and emptyValue() returns null.
 */
package o;

final class LazyValue<T> implements ServiceDeliveryRequiredBuilder<T>, ValueSource<T> {

    private static final ValueSource.Factory<Object> DEFAULT_FACTORY = Factories.defaultFactory();
    static final ServiceDeliveryRequiredBuilder<Object> NOOP_PROVIDER = PaymentCardKt$WhenMappings.ReaderException();

    volatile ServiceDeliveryRequiredBuilder<T> provider;
    ValueSource.Factory<T> factory;

    private LazyValue(
            ValueSource.Factory<T> factory, ServiceDeliveryRequiredBuilder<T> current) {
        this.factory = factory;
        provider = current;
    }

    static <T> LazyValue<T> create() {
        return new LazyValue<>((ValueSource.Factory<T>) DEFAULT_FACTORY, (ServiceDeliveryRequiredBuilder<T>) NOOP_PROVIDER);
    }

    @SuppressWarnings("UnusedDeclaration")
    static void clear() {
    }

    static Object emptyValue() {
        return null;
    }

    @Override
    public T get() {
        return provider.get();
    }
}
