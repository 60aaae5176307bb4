/*
 * Builds a piecewise linear function through the given points. It checks the input, computes the
 * slope of each interval, wraps each interval as a degree-one polynomial of constant and slope,
 * and hands the polynomials and knots to a PolynomialSpline.
 */
package common;

import o.PolynomialSpline;
import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.MathArrays;

public final class LinearPointInterpolator implements PointInterpolator {
    public final UnivariateFunction interpolate(double[] dArr, double[] dArr2) {
        if (dArr.length != dArr2.length) {
            throw new DimensionMismatchException(dArr.length, dArr2.length);
        } else if (dArr.length >= 2) {
            int length = dArr.length - 1;
            // Strict ordering with abort throws on repeated or decreasing x values, so no slope
            // divides by zero.
            MathArrays.checkOrder(dArr, MathArrays.OrderDirection.INCREASING, true, true);
            double[] dArr3 = new double[length];
            for (int i = 0; i < length; i++) {
                int i2 = i + 1;
                // For x {0,2,5} and y {1,5,2}, the slopes are (5-1)/2=2 and (2-5)/3=-1.
                dArr3[i] = (dArr2[i2] - dArr2[i]) / (dArr[i2] - dArr[i]);
            }
            PolynomialFunction[] polynomialFunctionArr = new PolynomialFunction[length];
            double[] dArr4 = new double[2];
            for (int i3 = 0; i3 < length; i3++) {
                // Each interval's coefficients are its starting y and its slope, for example {1,2}
                // and then {5,-1} in the example above.
                dArr4[0] = dArr2[i3];
                dArr4[1] = dArr3[i3];
                polynomialFunctionArr[i3] = new PolynomialFunction(dArr4);
            }
            return new PolynomialSpline(dArr, polynomialFunctionArr);
        } else {
            // Fewer than two points leave no interval, so this throws with 2 as the minimum.
            throw new NumberIsTooSmallException(LocalizedFormats.NUMBER_OF_POINTS, dArr.length, 2, true);
        }
    }
}
