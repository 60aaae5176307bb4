/*
 * Sums its two arguments, serving as a commons-math bivariate function.
 */
package common;

import org.apache.commons.math3.analysis.BivariateFunction;

public final class Addition implements BivariateFunction {
    @Override
    public final double value(double d, double d2) {
        return d + d2;
    }
}
