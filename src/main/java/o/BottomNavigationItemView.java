/*
 * Builds a three-way comparison over a sequence of value pairs and keeps the running sign in the
 * public result field, which starts at 0. Each append call compares one pair only while result is
 * still 0. The first unequal pair therefore decides the outcome, and later calls leave it
 * untouched; chained calls return the same instance. Nulls order before non-nulls, and single
 * objects use natural ordering or the given comparator. Arrays go to appendArray, which orders
 * them by length and then element by element, recursing back into append for object arrays.
 */
package o;

import java.util.Comparator;

public final class BottomNavigationItemView {

    /**
     * Holds the sign of the decided comparison, or 0 while every pair so far has been equal.
     * Nothing in this class resets it, so one instance serves one comparison chain.
     */
    public int result = 0; // Result of comparison so far.

    /**
     * Compares lhs with rhs unless an earlier pair has already decided. The comparator may be
     * null, in which case lhs must implement Comparable, otherwise the cast below throws
     * ClassCastException.
     */
    public final BottomNavigationItemView append(final Object lhs, final Object rhs, final Comparator<?> comparator) {
        if (result != 0) {
            return this; // Short-circuit.
        }
        // Identity covers both arguments being null as well as the same instance; result stays 0
        // and the chain carries on with the next pair.
        if (lhs == rhs) {
            return this; // Short-circuit.
        }
        // A null on either side orders first: append(null, "x", null) sets -1 and append("x",
        // null, null) sets +1.
        if (lhs == null) {
            result = -1;
            return this; // Short-circuit.
        }
        if (rhs == null) {
            result = +1;
            return this; // Short-circuit.
        }
        // Only the class of lhs is checked. Inside appendArray, rhs is cast to the same array
        // type, so mixing array types, or an array with a non-array, throws ClassCastException.
        if (lhs.getClass().isArray()) {
            appendArray(lhs, rhs, comparator);
            return this;
        }

        // Raw casts bypass generic checks. The stored value is whatever compareTo or compare
        // returns, not normalised to -1 or +1, so only its sign is meaningful.
        if (comparator == null) {
            result = ((Comparable) lhs).compareTo(rhs);
        } else {
            result = ((Comparator) comparator).compare(lhs, rhs);
        }
        return this;
    }

    /**
     * Dispatches on the runtime array type of lhs, with one branch per primitive element type and
     * a final branch for object arrays. Every branch applies the same rule: arrays of unequal
     * length order by length alone, and equal-length arrays order by their first differing
     * element.
     */
    private void appendArray(final Object lhs, final Object rhs, final Comparator<?> comparator) {
        if (lhs instanceof long[]) {
            final long[] left = (long[]) lhs;
            final long[] right = (long[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            // Length wins before content: {9} against {1, 2} gives -1 because 1 < 2, even though 9
            // > 1.
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            // The check of result sits at the top of each iteration, so the loop ends one step
            // after the first differing element and later elements are never compared. For
            // example, {1, 5, 0} against {1, 3, 9} sets +1 at index 1 and returns at index 2.
            for (int i = 0; i < left.length; i++) {
                final long leftElement = left[i];
                final long rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                if (leftElement != rightElement) {
                    result = Long.compare(leftElement, rightElement);
                }
            }
        } else if (lhs instanceof int[]) {
            final int[] left = (int[]) lhs;
            final int[] right = (int[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final int leftElement = left[i];
                final int rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                if (leftElement != rightElement) {
                    result = Integer.compare(leftElement, rightElement);
                }
            }
        } else if (lhs instanceof short[]) {
            final short[] left = (short[]) lhs;
            final short[] right = (short[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final short leftElement = left[i];
                final short rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                if (leftElement != rightElement) {
                    result = Short.compare(leftElement, rightElement);
                }
            }
        } else if (lhs instanceof char[]) {
            final char[] left = (char[]) lhs;
            final char[] right = (char[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final char leftElement = left[i];
                final char rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                if (leftElement != rightElement) {
                    result = Character.compare(leftElement, rightElement);
                }
            }
        } else if (lhs instanceof byte[]) {
            final byte[] left = (byte[]) lhs;
            final byte[] right = (byte[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final byte leftElement = left[i];
                final byte rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                if (leftElement != rightElement) {
                    result = Byte.compare(leftElement, rightElement);
                }
            }
        } else if (lhs instanceof double[]) {
            final double[] left = (double[]) lhs;
            final double[] right = (double[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final double leftElement = left[i];
                final double rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                // Unlike the integral branches, this calls Double.compare on every element.
                // Double.compare treats -0.0 as less than 0.0, and treats NaN as equal to itself
                // and greater than any other value. So {0.0} against {-0.0} gives +1 even though
                // 0.0 == -0.0.
                result = Double.compare(leftElement, rightElement);
            }
        } else if (lhs instanceof float[]) {
            final float[] left = (float[]) lhs;
            final float[] right = (float[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final float leftElement = left[i];
                final float rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                // Float.compare orders -0.0 and NaN the same way Double.compare does above.
                result = Float.compare(leftElement, rightElement);
            }
        } else if (lhs instanceof boolean[]) {
            final boolean[] left = (boolean[]) lhs;
            final boolean[] right = (boolean[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                final boolean leftElement = left[i];
                final boolean rightElement = right[i];
                if (result != 0) {
                    return; // Short-circuit
                }
                if (leftElement != rightElement) {
                    // false orders before true: {false} against {true} gives -1.
                    result = leftElement ? 1 : -1;
                }
            }
        } else {
            // Not an array of primitives.
            // Must be an array of Object
            final Object[] left = (Object[]) lhs;
            final Object[] right = (Object[]) rhs;
            if (result != 0) {
                return; // Short-circuit
            }
            if (left == right) {
                return; // Short-circuit
            }
            if (left == null) {
                result = -1;
                return; // Short-circuit
            }
            if (right == null) {
                result = +1;
                return; // Short-circuit
            }
            if (left.length != right.length) {
                result = left.length >= right.length ? +1 : -1;
                return; // Short-circuit
            }
            for (int i = 0; i < left.length; i++) {
                if (result != 0) {
                    return; // Short-circuit
                }
                // Each element pair goes back through append with the same comparator. Null
                // elements therefore order first, nested arrays are compared recursively, and a
                // non-array element needs Comparable or the comparator.
                append(left[i], right[i], comparator);
            }
        }
    }
}
