/*
 * Value object holding dimIn, dimNb and dimOut, the permuteIn and permuteOut index arrays, and the
 * normIn and normOut flags. equals, hashCode and toString all treat the arrays by content, so two
 * instances built from equal arrays compare equal and hash alike. The arrays are stored by
 * reference, so mutating them after construction changes this object's equality and hash.
 */
package com.sylatix.interleave;

import java.util.Arrays;

import o.NullChecks;

public final class TokenizerParams {
    public final int dimIn;
    public final int dimNb;
    public final int dimOut;
    /**
     * Held as given, not copied; keep them unmodified once the object serves as a map key or set
     * element.
     */
    public final int[] permuteIn;
    public final int[] permuteOut;
    public final boolean normIn;
    public final boolean normOut;

    public TokenizerParams(int dimIn, int dimNb, int dimOut, int[] permuteIn, int[] permuteOut, boolean normIn, boolean normOut) {
        // A null array is reported through NullChecks.parameterIsNull before any field is
        // assigned.
        if (permuteIn == null) {
            NullChecks.parameterIsNull("permuteIn");
        }
        if (permuteOut == null) {
            NullChecks.parameterIsNull("permuteOut");
        }
        this.dimIn = dimIn;
        this.dimNb = dimNb;
        this.dimOut = dimOut;
        this.permuteIn = permuteIn;
        this.permuteOut = permuteOut;
        this.normIn = normIn;
        this.normOut = normOut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenizerParams)) {
            return false;
        }
        TokenizerParams other = (TokenizerParams) obj;
        if (this.dimIn != other.dimIn) {
            return false;
        }
        if (this.dimNb != other.dimNb) {
            return false;
        }
        if (this.dimOut != other.dimOut) {
            return false;
        }
        // Arrays.equals compares element by element, so [1, 0] equals another [1, 0] even when
        // they are different array objects.
        if (!Arrays.equals(this.permuteIn, other.permuteIn)) {
            return false;
        }
        if (!Arrays.equals(this.permuteOut, other.permuteOut)) {
            return false;
        }
        if (this.normIn != other.normIn) {
            return false;
        }
        return this.normOut == other.normOut;
    }

    @Override
    public final int hashCode() {
        // Folds all seven fields with multiplier 31 in declaration order, the same fields equals
        // compares, so equal objects always share a hash.
        return (((((((((((Integer.hashCode(this.dimIn) * 31) + Integer.hashCode(this.dimNb)) * 31) + Integer.hashCode(this.dimOut)) * 31) + Arrays.hashCode(this.permuteIn)) * 31) + Arrays.hashCode(this.permuteOut)) * 31) + Boolean.hashCode(this.normIn)) * 31) + Boolean.hashCode(this.normOut);
    }

    @Override
    public final String toString() {
        int dimIn = this.dimIn;
        int dimNb = this.dimNb;
        int dimOut = this.dimOut;
        // Arrays.toString prints the array contents, such as [2, 0, 1], rather than an identity
        // hash.
        String permuteIn = Arrays.toString(this.permuteIn);
        String permuteOut = Arrays.toString(this.permuteOut);
        boolean normIn = this.normIn;
        boolean normOut = this.normOut;
        StringBuilder stringBuilder = new StringBuilder("TokenizerParams(dimIn=");
        stringBuilder.append(dimIn);
        stringBuilder.append(", dimNb=");
        stringBuilder.append(dimNb);
        stringBuilder.append(", dimOut=");
        stringBuilder.append(dimOut);
        stringBuilder.append(", permuteIn=");
        stringBuilder.append(permuteIn);
        stringBuilder.append(", permuteOut=");
        stringBuilder.append(permuteOut);
        stringBuilder.append(", normIn=");
        stringBuilder.append(normIn);
        stringBuilder.append(", normOut=");
        stringBuilder.append(normOut);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
