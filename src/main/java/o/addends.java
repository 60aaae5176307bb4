/*
 * Returns fromWebActivationResponse.access$1900 of the stored value on each create call, ignoring
 * source.
 */
package o;

final class addends implements getExpiryMonth {
    private final Object value;

    addends(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object create(digits source) {
        return fromWebActivationResponse.access$1900(this.value);
    }
}
