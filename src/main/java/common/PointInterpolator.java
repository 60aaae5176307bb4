/*
 * Declares building a function of x from parallel x and y sample arrays.
 */
package common;

import org.apache.commons.math3.analysis.UnivariateFunction;

public interface PointInterpolator {

    UnivariateFunction interpolate(double[] dArr, double[] dArr2);
}
