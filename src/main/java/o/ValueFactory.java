package o;

/**
 * Supplies the zero and one constants of a ValueHolder value type, plus its runtime class.
 */
public interface ValueFactory<T> {

    /**
     * Get zero value of particular {@link ValueHolder}
     *
     * @return zero value
     */
    T getZero();

    /**
     * Get one value of particular {@link ValueHolder}
     *
     * @return one value
     */
    T getOne();

    /**
     * Get runtime class
     *
     * @return runtime class of particular {@link ValueHolder}
     */
    Class<? extends ValueHolder<T>> getRuntimeClass();
}
