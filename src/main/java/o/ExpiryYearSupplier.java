/*
 * Defers one call: each get() passes the captured ExpiryYearProvider and ActivationResponse to
 * ExpiryYearProvider.access$1900 and returns its result unchanged.
 */
package o;

final class ExpiryYearSupplier implements ServiceDeliveryRequiredBuilder {
    @Override
    public final Object get() {
        return ExpiryYearProvider.access$1900(this.year, this.response);
    }

    private ExpiryYearSupplier(ExpiryYearProvider year, ActivationResponse response) {
        this.year = year;
        this.response = response;
    }

    /**
     * Returns the interface type while the constructor stays private.
     */
    public static ServiceDeliveryRequiredBuilder create(ExpiryYearProvider year, ActivationResponse response) {
        return new ExpiryYearSupplier(year, response);
    }

    private final ExpiryYearProvider year;
    private final ActivationResponse response;
}
