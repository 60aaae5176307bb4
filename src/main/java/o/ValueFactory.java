package o;

import org.apache.commons.math3.FieldElement;

/**
 * Supplies the zero and one constants of a FieldElement value type, plus its runtime class.
 */
public interface ValueFactory<T> {

    /**
     * Get zero value of particular {@link FieldElement}
     *
     * @return zero value
     */
    T getZero();

    /**
     * Get one value of particular {@link FieldElement}
     *
     * @return one value
     */
    T getOne();

    /**
     * Get runtime class
     *
     * @return runtime class of particular {@link FieldElement}
     */
    Class<? extends FieldElement<T>> getRuntimeClass();
}
