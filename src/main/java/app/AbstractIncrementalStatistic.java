/*
 * Statistic built up one value at a time: subclasses define increment, getResult and clear, and
 * this class turns array evaluation into clear followed by an increment for each value in range.
 * Equality and hashing depend only on the current result and getN, read at call time, so two
 * instances of different subclasses with the same state compare equal.
 */
package app;

import org.apache.commons.math3.util.Precision;
import o.StorelessStatistic;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.util.LocalizedFormats;

public abstract class AbstractIncrementalStatistic extends AbstractArrayStatistic implements StorelessStatistic {
    @Override
    public abstract void clear();

    @Override
    public abstract StorelessStatistic copy();

    @Override
    public abstract double getResult();

    @Override
    public abstract void increment(double value);

    @Override
    public double evaluate(double[] data) {
        if (data != null) {
            return evaluate(data, 0, data.length);
        }
        throw new NullArgumentException(LocalizedFormats.INPUT_ARRAY, new Object[0]);
    }

    @Override
    public double evaluate(double[] data, int start, int length) {
        // An empty range makes test return false, so the state is neither cleared nor changed and
        // the previous result is returned.
        if (test(data, start, length)) {
            clear();
            incrementAll(data, start, length);
        }
        return getResult();
    }

    public void incrementAll(double[] data) {
        if (data != null) {
            incrementAll(data, 0, data.length);
            return;
        }
        throw new NullArgumentException(LocalizedFormats.INPUT_ARRAY, new Object[0]);
    }

    public void incrementAll(double[] data, int start, int length) {
        if (test(data, start, length)) {
            // Example: start 2 and length 3 give end 5, so indexes 2, 3 and 4 are incremented.
            int end = length + start;
            for (int index = start; index < end; index++) {
                increment(data[index]);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractIncrementalStatistic)) {
            return false;
        }
        AbstractIncrementalStatistic other = (AbstractIncrementalStatistic) obj;
        // equalsIncludingNaN treats two NaN values as equal, so two statistics whose results are
        // both NaN can still be equal.
        if (!Precision.equalsIncludingNaN(other.getResult(), getResult()) || !Precision.equalsIncludingNaN(other.getN(), getN())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the result and of getN as a Double, both read fresh, so the hash
        // changes as values are added.
        return ((Double.valueOf(getResult()).hashCode() + 31) * 31) + Double.valueOf(getN()).hashCode();
    }
}
