/*
 * Abstract holder of one android.util.Rational, which the public constructor leaves null.
 */
package app;

import android.util.Rational;

public abstract class RationalHolder {
    private Rational rational;

    private RationalHolder(Rational rational) {
        this.rational = rational;
    }

    public RationalHolder() {
        this(null);
    }
}
