/*
 * Abstract ValueWrapper subclass that passes its data straight to the parent constructor.
 */
package o;

public abstract class RequestedValue<T> extends ValueWrapper<T> {

    protected RequestedValue(T data) {
        super(data);
    }
}
