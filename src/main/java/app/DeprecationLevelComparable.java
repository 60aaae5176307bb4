/*
 * Orders subclasses by deprecation level. compareTo casts the argument, rejects null with a
 * NullPointerException that names the parameter other, and then compares the two
 * getDeprecationLevel values.
 */
package app;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

public abstract class DeprecationLevelComparable implements Comparable {
    @Override
    public int compareTo(Object obj) {
        DeprecationLevelComparable other = (DeprecationLevelComparable) obj;
        if (other == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("other")), Preconditions.class.getName());
        }
        return getDeprecationLevel().compareTo(other.getDeprecationLevel());
    }

    public abstract DeprecationLevelValue getDeprecationLevel();
}
