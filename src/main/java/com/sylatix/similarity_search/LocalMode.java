/*
 * Singleton IndexSource variant for local mode; every LocalMode compares equal to any other
 * LocalMode, shares one fixed hash code and prints as Local, so equality checks do not depend on
 * identity.
 */
package com.sylatix.similarity_search;

public final class LocalMode extends IndexSource {
    public static final LocalMode INSTANCE = new LocalMode();

    public LocalMode() {
        super(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalMode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 31102394;
    }

    @Override
    public final String toString() {
        return "Local";
    }
}
