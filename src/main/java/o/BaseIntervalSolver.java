/*
 * Runs a root or interval search over a univariate function on [min, max] and leaves the search
 * algorithm itself to subclasses. solve checks the function, stores the interval, its midpoint and
 * the function, resets the evaluation counter, then calls doSolve. Subclasses evaluate the
 * function only through computeObjectiveValue, which counts each call before making it. The three
 * accuracy settings are fixed when the solver is built.
 */
package o;

import org.apache.commons.math3.exception.MaxCountExceededException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.TooManyEvaluationsException;

public abstract class BaseIntervalSolver<FUNC extends UnivariateFunction> implements IntervalSolver<FUNC> {
    private final double absoluteAccuracy;
    private Counters.EvaluationCounter evaluations;
    private FUNC function;
    private double minMidOrBits;
    private double maxMidOrBits;
    private double midOrBits;
    private final double functionValueAccuracy;
    private final double relativeAccuracy;

    /**
     * Only the relative accuracy comes from the caller; the function-value accuracy (1e-14) and
     * the absolute accuracy (1e-15) are the same for every instance.
     */
    protected BaseIntervalSolver(double relativeAccuracy) {
        this.relativeAccuracy =  relativeAccuracy;
        functionValueAccuracy = 1e-14;
        absoluteAccuracy = 1e-15;
        evaluations = ((Counters.EvaluationCounter) null).create();
    }

    public final double getMin() {
        return minMidOrBits;
    }

    public final double getMax() {
        return maxMidOrBits;
    }

    public final double getMid() {
        return midOrBits;
    }

    public final double getRelativeAccuracy() {
        return relativeAccuracy;
    }

    public final double getFunctionValueAccuracy() {
        return functionValueAccuracy;
    }

    public final double getAbsoluteAccuracy() {
        return absoluteAccuracy;
    }

    /**
     * The counter is incremented before the function runs, so a call past the limit never reaches
     * function.value; the counter's exception is rethrown as TooManyEvaluationsException carrying
     * the same maximum.
     */
    protected final double computeObjectiveValue(double point) {
        try {
            evaluations.incrementCount();
        } catch (MaxCountExceededException e) {
            throw new TooManyEvaluationsException(e.getMax());
        }
        return function.value(point);
    }

    @Override
    public final double solve(FUNC function,
                              double min,
                              double max) {

        // Midpoint of the interval, e.g. min = 2 and max = 6 give 2 + 0.5 * 4 = 4.
        final double defaultStartValue = min + 0.5 * (max - min);
        // The null check comes before any field is written, so a rejected call keeps the previous
        // interval and function.
        if (function == null) {
            throw new NullArgumentException();
        }
        this.minMidOrBits = min;
        this.maxMidOrBits = max;
        this.midOrBits = defaultStartValue;
        this.function = function;
        // Lift the evaluation limit, then restart the count from zero.
        Counters.EvaluationCounter ec = evaluations;
        Counters.EvaluationCounter miValue = new Counters.EvaluationCounter(ec.count,
                Integer.MAX_VALUE,
                ec.lowerBound,
                ec.upperBound);
        // The bounds are carried over from the old counter unchanged; only the count and the
        // maximum differ.
        evaluations = new Counters.EvaluationCounter(0,
                miValue.maxCount,
                miValue.lowerBound,
                miValue.upperBound);

        return doSolve();
    }

    /**
     * Called only from solve, after the interval, midpoint and function are stored; getMin,
     * getMax, getMid and computeObjectiveValue read that state.
     */
    protected abstract double doSolve();

}
