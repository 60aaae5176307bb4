package common;

public interface PointInterpolator {

    /**
     * Builds a curve through points given as parallel x and y arrays.
     */
    UnivariateCurve interpolate(double[] dArr, double[] dArr2);
}
