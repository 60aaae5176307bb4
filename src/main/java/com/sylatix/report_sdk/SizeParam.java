/*
 * Value wrapper that carries the row limit for GetErrorReportsUseCase; equality and hashing depend
 * only on size.
 */
package com.sylatix.report_sdk;

public final class SizeParam
{
    public final int size;
    
    public SizeParam(final int size) {
        this.size = size;
    }
    
    /**
     * Two SizeParams are equal exactly when their sizes match, and the same reference is equal
     * without any comparison.
     */
    @Override
    public boolean equals(final Object o) {
        boolean b2;
        final boolean b = b2 = true;
        if (this != o) {
            if (!(o instanceof SizeParam)) {
                return false;
            }
            final SizeParam sizeParam = (SizeParam)o;
            final int size = this.size;
            final int size2 = sizeParam.size;
            if (!(b2 = (size == size2 && b))) {
                return false;
            }
        }
        return b2;
    }
    
    @Override
    public int hashCode() {
        return Integer.hashCode(this.size);
    }
    
    /**
     * The label is "Param", so new SizeParam(5) prints as "Param(size=5)".
     */
    @Override
    public String toString() {
        final String string = "Param(size=";
        final int size = this.size;
        final StringBuilder append = new StringBuilder(string);
        append.append(size);
        append.append(")");
        return append.toString();
    }
}
