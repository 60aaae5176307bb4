/*
 * Value holding a Throwable together with a fatal flag; equals, hashCode and toString are built
 * from both fields.
 */
package com.sylatix.report_sdk;

import o.NullChecks;

public final class ThrowableParam
{
    public final boolean isFatal;
    public final Throwable throwable;
    
    /**
     * A null throwable is handed to NullChecks.throwIfNull, while hashCode later calls
     * throwable.hashCode without a null test.
     */
    public ThrowableParam(final Throwable throwable, final boolean isFatal) {
        if (throwable == null) {
            NullChecks.throwIfNull("throwable");
        }
        this.throwable = throwable;
        this.isFatal = isFatal;
    }
    
    /**
     * Throwable does not override equals, so two params match only when they hold the same
     * Throwable object and the same flag. Two separately created exceptions with equal messages
     * are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ThrowableParam)) {
                return false;
            }
            final ThrowableParam throwableParam = (ThrowableParam)o;
            final Throwable throwable = this.throwable;
            final Throwable throwable2 = throwableParam.throwable;
            if (throwable == null) {
                if (throwable2 != null) {
                    return false;
                }
            }
            else if (!throwable.equals((Object)throwable2)) {
                return false;
            }
            final boolean isFatal = this.isFatal;
            final boolean isFatal2 = throwableParam.isFatal;
            if (!(isFatal == isFatal2)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // The result is the throwable's hash times 31 plus 1231 when fatal or 1237 when not. For
        // example, a throwable hash of 10 with isFatal true gives 310 + 1231 = 1541.
        return Boolean.hashCode(this.isFatal) + this.throwable.hashCode() * 31;
    }
    
    /**
     * Uses the Throwable's own toString, so the output looks like
     * "Param(throwable=java.lang.IllegalStateException: boom, isFatal=true)".
     */
    @Override
    public String toString() {
        final String string = "Param(throwable=";
        final Throwable throwable = this.throwable;
        final String string2 = ", isFatal=";
        final boolean isFatal = this.isFatal;
        final StringBuilder append = new StringBuilder(string);
        append.append((Object)throwable);
        append.append(string2);
        append.append(isFatal);
        append.append(")");
        return append.toString();
    }
}
