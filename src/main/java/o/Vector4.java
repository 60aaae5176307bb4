package o;

import java.util.Arrays;

/**
 * Class to represent a 4d vector.
 *
 */
public final class Vector4 {

    /**
     * Buffer of values for this 4d vector.
     */
    public double[] components;

    /**
     * Creates a new 4d vector with initial values of (0, 0, 0, 0).
     */
    public Vector4() {
        components = new double[] {0, 0, 0, 0};
    }

    /**
     * Creates a new 4d vector with the specified initial values.
     *
     * If the array specified by <code>vector</code> is null or not of length 4, the values it lacks
     * are zero filled.
     *
     * @param vector Initial values for this 4d vector.
     */
    public Vector4(double[] vector) {
        if (vector == null || vector.length != 4) {
            components = new double[4];
            if (vector != null) {
                components[0] = vector.length > 0 ? vector[0] : 0;
                components[1] = vector.length > 1 ? vector[1] : 0;
                components[2] = vector.length > 2 ? vector[2] : 0;
                components[3] = vector.length > 3 ? vector[3] : 0;
            } else {
                components[0] = 0;
                components[1] = 0;
                components[2] = 0;
                components[3] = 0;
            }
        } else {
            components = vector.clone();
        }
    }

    /**
     * Returns the hash code for this 4d vector instance.
     * 
     * @return The hash code for this 4d vector instance.
     */
    @Override
    public int hashCode() {
        final int hash = 31;
        int c = 1;
        c = hash * c + Arrays.hashCode(components);
        return c;
    }

    /**
     * Determines if this 4d vector instance is equals to the specified object.
     * 
     * @param obj  Object to compare against this 4d vector instance.
     * @return True if this 4d vector instance and obj are equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof Vector4))
            return false;

        Vector4 other = (Vector4) obj;

        if (!Arrays.equals(components, other.components))
            return false;

        return true;
    }

    /**
     * Returns a string representation of this 4d vector instance.
     * 
     * @return A string representation of this 4d vector instance.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        b.append(components[0]);
        b.append(", ");
        b.append(components[1]);
        b.append(", ");
        b.append(components[2]);
        b.append(", ");
        b.append(components[3]);
        b.append("]");
        return b.toString();
    }

    /**
     * Creates a deep copy of this 4d vector instance.
     * 
     * @return Deep copy of this 4d vector instance.
     */
    @Override
    public Object clone() {
        return new Vector4(components);
    }
}
