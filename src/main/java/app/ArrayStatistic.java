/*
 * Contract for a copyable statistic that evaluates a range of a double array.
 */
package app;

import org.apache.commons.math3.util.MathArrays;

public interface ArrayStatistic extends MathArrays.Function {
    ArrayStatistic copy();

    @Override
    double evaluate(double[] data, int start, int length);
}
