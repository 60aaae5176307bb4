package o;

import org.apache.commons.math3.Field;

/**
 * Arithmetic of an element of a field.
 */
public interface BottomNavigationMenu<T> {

    /**
     * Compute this + a.
     *
     * @param a element to add
     * @return a new element representing this + a
     */
    T add(T a);

    /**
     * Compute this - a.
     *
     * @param a element to subtract
     * @return a new element representing this - a
     */
    T subtract(T a);

    /**
     * Compute -this.
     *
     * @return a new element representing -this
     */
    T negate();

    /**
     * Compute n &times; this.
     *
     * @param n Number of times {@code this} must be added to itself.
     * @return A new element representing n &times; this.
     */
    T multiply(int n);

    /**
     * Compute this &times; a.
     *
     * @param a element to multiply
     * @return a new element representing this &times; a
     */
    T multiply(T a);

    /**
     * Compute this &divide; a.
     *
     * @param a element to divide by
     * @return a new element representing this &divide; a
     */
    T divide(T a);

    /**
     * Get the {@link Field} instance of this element.
     *
     * @return field to which this element belongs
     */
    Field<T> getField();

}
