/*
 * Piecewise polynomial function over strictly increasing knots, where polynomial i covers knots[i]
 * to knots[i+1] and is evaluated at the offset from knots[i]. The constructor checks and copies
 * its inputs, and value rejects points outside the first and last knot.
 */
package o;

import org.apache.commons.math3.analysis.UnivariateFunction;
import java.util.Arrays;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.MathArrays;

public class PolynomialSpline implements UnivariateFunction, ValueRange {
    private final int knotCount;
    private final double[] knots;
    private final PolynomialFunction[] polynomials;

    public PolynomialSpline(double[] knots, PolynomialFunction[] polynomials) {
        if (knots == null) {
            throw new NullArgumentException();
        } else if (knots.length < 2) {
            throw new NumberIsTooSmallException(LocalizedFormats.NOT_ENOUGH_POINTS_IN_SPLINE_PARTITION, 2, Integer.valueOf(knots.length), false);
        } else if (knots.length - 1 == polynomials.length) {
            // Strict check: equal or decreasing neighbouring knots throw.
            MathArrays.checkOrder(knots, MathArrays.OrderDirection.INCREASING, true, true);
            int length = knots.length;
            this.knotCount = length - 1;
            this.knots = new double[length];
            // Both arrays are copied, so later changes to the caller's arrays do not affect this
            // spline.
            System.arraycopy(knots, 0, this.knots, 0, length);
            this.polynomials = new PolynomialFunction[this.knotCount];
            System.arraycopy(polynomials, 0, this.polynomials, 0, this.knotCount);
        } else {
            throw new DimensionMismatchException(polynomials.length, knots.length);
        }
    }

    @Override
    public double value(double d) {
        double[] knots = this.knots;
        if (d < knots[0] || d > knots[this.knotCount]) {
            throw new OutOfRangeException(Double.valueOf(d), Double.valueOf(this.knots[0]), Double.valueOf(this.knots[this.knotCount]));
        }
        int binarySearch = Arrays.binarySearch(this.knots, d);
        if (binarySearch < 0) {
            // A miss returns -(insertion point)-1, so this gives the knot just below d; for knots
            // [0,1,2] and d=1.5 the search returns -3, giving segment 1.
            binarySearch = (-binarySearch) - 2;
        }
        PolynomialFunction[] polynomials = this.polynomials;
        // When d equals the last knot, the search returns knotCount, one past the last polynomial,
        // so the final segment is used.
        if (binarySearch >= polynomials.length) {
            binarySearch--;
        }
        return polynomials[binarySearch].value(d - this.knots[binarySearch]);
    }
}
