package o;

/** Holds one value of T. */
public abstract class ValueWrapper<T> {
    protected final T data;

    protected ValueWrapper(T data) {
        this.data = data;
    }
}
