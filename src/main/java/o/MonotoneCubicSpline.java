/*
 * Piecewise cubic Hermite interpolation of a vector-valued curve, with tangents limited so no
 * segment overshoots its end values. The constructor derives one tangent per knot and component
 * from the segment secants. getValues and getValue locate the segment containing x and evaluate
 * the cubic, while getSlopes and slopeAt evaluate its derivative. Beyond the end knots the curve
 * continues along a straight line. Knots must be strictly increasing, and there must be at least
 * two of them.
 */
package o;

public final class MonotoneCubicSpline extends CurveInterpolator {
    private boolean extrapolate = true;
    /**
     * One tangent per knot and component, in y units per x unit, after limiting.
     */
    private double[][] tangents;
    private double[] xs;
    /**
     * Buffer shared by every getValues call on this instance; it holds the end slopes during
     * extrapolation.
     */
    private double[] scratch;
    /**
     * Indexed [knot][component]; the component count is taken from ys[0].
     */
    private double[][] ys;

    public MonotoneCubicSpline(double[] xs, double[][] ys) {
        // With a single knot the end-tangent step reads slopes[-1] and throws
        // ArrayIndexOutOfBoundsException.
        int len = xs.length;
        int dim = ys[0].length;
        this.scratch = new double[dim];

        double[][] slopes = new double[len - 1][dim];
        double[][] tan = new double[len][dim];

        // compute segment slopes and initial tangents
        for (int k = 0; k < dim; k++) {
            for (int i = 0; i < len - 1; i++) {
                // Equal neighbouring knots make this divide by zero, which gives an infinite or
                // NaN slope.
                slopes[i][k] = (ys[i + 1][k] - ys[i][k]) / (xs[i + 1] - xs[i]);
                // The first knot takes its own segment's secant, each interior knot takes the mean
                // of the secants on either side, and the last knot, set after the loop, takes the
                // final segment's secant.
                if (i == 0) {
                    tan[i][k] = slopes[i][k];
                } else {
                    tan[i][k] = (slopes[i - 1][k] + slopes[i][k]) * 0.5;
                }
            }
            tan[len - 1][k] = slopes[len - 2][k];
        }

        // limit tangents so each segment stays monotone
        for (int i = 0; i < len - 1; i++) {
            for (int k = 0; k < dim; k++) {
                double slope = slopes[i][k];
                // Example: xs {0,1,2} with ys {{0},{1},{1}} gives slopes 1 and 0 and tangents 1,
                // 0.5, 0. This flat second segment then zeroes knots 1 and 2, which leaves 1, 0,
                // 0.
                if (slope == 0.0) {
                    // flat segment
                    tan[i][k] = 0.0;
                    tan[i + 1][k] = 0.0;
                } else {
                    // a and b express the tangents as multiples of the secant. When (a, b) lies
                    // outside the circle of radius 3, both are scaled by 3/h onto it. Segments run
                    // left to right, so the next segment may reduce a knot's tangent again. In the
                    // example, a = 1 and b = 0.5 give h ≈ 1.118, so nothing changes.
                    double a = tan[i][k] / slope;
                    double b = tan[i + 1][k] / slope;
                    double h = Math.hypot(a, b);
                    if (h > 9.0) {
                        double t = 3.0 / h;
                        tan[i][k] = t * a * slopes[i][k];
                        tan[i + 1][k] = t * b * slopes[i][k];
                    }
                }
            }
        }


        // The arrays are kept by reference, so later edits to the caller's xs or ys change results
        // without recomputing tangents.
        this.xs = xs;
        this.ys = ys;
        this.tangents = tan;
    }

    @Override
    public final double[] getKnots() {
        // Returns the internal array itself.
        return this.xs;
    }

    @Override
    public final void getValues(double x, double[] dest) {
        int len = xs.length;
        int dim = ys[0].length;
        // With extrapolation, a value past an end knot lies on the line through that end point
        // with the slope getSlopes gives there, which equals the end tangent. In the example, x =
        // -1 gives 0 + (-1)·1 = -1.
        if (extrapolate) {
            // below minX
            if (x <= xs[0]) {
                double slope[] = scratch;
                getSlopes(xs[0], slope);
                for (int k = 0; k < dim; k++) {
                    dest[k] = ys[0][k] + (x - xs[0]) * slope[k];
                }
                return;
            }
            if (x >= xs[len - 1]) {
                double slope[] = scratch;
                getSlopes(xs[len - 1], slope);
                for (int k = 0; k < dim; k++) {
                    dest[k] = ys[len - 1][k] + (x - xs[len - 1]) * slope[k];
                }
                return;
            }
        } else {
            //<= minX
            if (x <= xs[0]) {
                for (int k = 0; k < dim; k++) {
                    dest[k] = ys[0][k];
                }
                return;
            }
            ///>= maxX
            if (x >= xs[len - 1]) {
                for (int k = 0; k < dim; k++) {
                    dest[k] = ys[len - 1][k];
                }
                return;
            }
        }
        // interpolate in ranges
        for (int i = 0; i < len - 1; i++) {
            if (x == xs[i]) {
                for (int k = 0; k < dim; k++) {
                    dest[k] = ys[i][k];
                }
            }
            if (x < xs[i + 1]) {
                double t = x - xs[i];
                double h = xs[i + 1] - xs[i];

                double t2 = (t / h);

                for (int k = 0; k < dim; k++) {
                    dest[k] = hermiteValue(h, t2, ys[i][k], ys[i + 1][k],
                            tangents[i][k], tangents[i + 1][k]);
                }
                return;
            }
        }
    }

    /**
     * Single-component form of getValues that uses only component 0 of ys and tangents.
     */
    @Override
    public final double getValue(double x) {
        int len = xs.length;
        if (extrapolate) {
            if (x <= xs[0]) {
                double slope = slopeAt(xs[0], 0);
                return ys[0][0] + (x - xs[0]) * slope;
            }
            if (x >= xs[len - 1]) {
                double slope = slopeAt(xs[len - 1], 0);
                return ys[len - 1][0] + (x - xs[len - 1]) * slope;
            }
        } else {
            //<= minX
            if (x <= xs[0]) {
                return ys[0][0];
            }
            ///>= maxX
            if (x >= xs[len - 1]) {
                return ys[len - 1][0];
            }
        }
        // interpolate in ranges
        for (int i = 0; i < len - 1; i++) {
            if (x == xs[i]) {
                return ys[i][0];
            }
            if (x < xs[i + 1]) {
                double t = x - xs[i];
                double h = xs[i + 1] - xs[i];
                return hermiteValue(h, (t / h), ys[i][0], ys[i + 1][0],
                        tangents[i][0], tangents[i + 1][0]);
            }
        }
        // Reached only when x fails every comparison, as NaN does.
        return 0.;
    }

    /**
     * Derivative with respect to x. Inputs outside the knot range are clamped to the nearest end
     * knot, so the slope is constant there. An interior knot is handled by the segment on its
     * left, at t = 1.
     */
    @Override
    public final void getSlopes(double x, double[] dest) {
        int len = xs.length;
        int dim = ys[0].length;
        // in the first and last, constant
        if (x <= xs[0]) {
            x = xs[0];
        } else if (x >= xs[len - 1]) {
            x = xs[len - 1];
        }
        // otherwise monotonic splines
        for (int i = 0; i < len - 1; i++) {
            if (x <= xs[i + 1]) {
                double t = x - xs[i];
                double h = xs[i + 1] - xs[i];

                double t2 = (t / h);

                for (int k = 0; k < dim; k++) {
                    // hermiteDerivative differentiates with respect to the normalised t, and
                    // dividing by h converts the result to x units. At t = 0 this reduces to the
                    // left tangent, and at t = 1 to the right one.
                    dest[k] = hermiteDerivative(h, t2, ys[i][k], ys[i + 1][k],
                            tangents[i][k], tangents[i + 1][k]) / h;
                }
                return;
            }
        }
    }

    /**
     * Slope of component 0 at x, clamped like getSlopes; getValue uses it to extrapolate.
     */
    private double slopeAt(double x, int k) {
        int len = xs.length;

        if (x < xs[0]) {
            x = xs[0];
        } else if (x >= xs[len - 1]) {
            x = xs[len - 1];
        }

        // interpolate
        for (int i = 0; i < len - 1; i++) {
            if (x <= xs[i + 1]) {
                double t = x - xs[i];
                double h = xs[i + 1] - xs[i];

                double t2 = (t / h);
                k = 0;
                return hermiteDerivative(h, t2, ys[i][k], ys[i + 1][k],
                        tangents[i][k], tangents[i + 1][k]) / h;


            }
        }

        return 0.;
    }

    /**
     * Derivative with respect to t in [0, 1] of the Hermite combination evaluated by hermiteValue;
     * t0 and t1 are tangents in y per x, and h is the segment width.
     */
    private static double hermiteDerivative(double h, double t, double y0, double y1,
                                            double t0, double t1) {
        double t2 = t * t;
        double t6 = t * 6.0;
        double h3 = 3.0 * h;
        return -6.0 * t2 * y1 + t6 * y1 + 6.0 * t2 * y0 - t6 * y0 + h3 * t1 * t2 + h3 * t0 * t2
                - 2.0 * h * t1 * t - 4.0 * h * t0 * t + h * t0;
    }

    /**
     * Evaluates y0·h00 + h·t0·h10 + y1·h01 + h·t1·h11 with the cubic Hermite basis polynomials in
     * t, so t = 0 gives y0 and t = 1 gives y1.
     */
    private static double hermiteValue(double h,
                                       double t, double y0, double y1,
                                       double t0, double t1) {

        double t2 = t * t;
        double t3 = t2 * t;
        double t2x3 = 3.0 * t2;
        double ht1 = h * t1;
        double ht0 = h * t0;

        return -2.0 * t3 * y1 + t2x3 * y1 + t3 * 2.0 * y0 - t2x3 * y0 + y0 + ht1 * t3 + t3 * ht0 - ht1 * t2
                - h * 2.0 * t0 * t2 + ht0 * t;
    }
}
