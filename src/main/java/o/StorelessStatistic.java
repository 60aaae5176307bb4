package o;

import app.ArrayStatistic;

/**
 * A statistic that can be computed without storing its input data.
 * <p>The {@link #increment} method is used to add values to the input data
 * without actually storing them.  When all the data has been added (or to get
 * intermediate results after adding each element), the {@link
 * #getResult()} method is used to return the computed
 * value.
 * </p>
 */
public interface StorelessStatistic extends ArrayStatistic {

    /**
     * Resets the statistic so that later results and counts reflect only values added afterwards.
     */
    void clear();
    /**
     * Updates the internal state of the statistic to reflect the addition of
     * the input value.
     *
     * @param d the value to add to the input data
     */
    void increment(final double d);

    /**
     * Returns the current value of the statistic.
     *
     * @return value of the statistic
     */
    double getResult();

    /**
     * Returns the number of values that have been added.
     *
     * @return Return the number of available values
     */
    long getN();

    /**
     * Generates a representation of the current state of the statistic.
     *
     * @return A copy of this
     */
    StorelessStatistic copy();
}
