/*
 * Base for statistics computed over a double array or a slice of one. Subclasses supply copy and
 * evaluate over a range. This class keeps an optional stored array, which either setData overload
 * fills and which is read back as a copy or by direct reference. It lets callers evaluate the
 * stored array or a passed one, and routes argument checks through MathArrays.verifyValues.
 */
package app;

import org.apache.commons.math3.exception.NotPositiveException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.NumberIsTooLargeException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.MathArrays;

public abstract class AbstractArrayStatistic implements ArrayStatistic {
    private double[] storedData;

    @Override
    public abstract ArrayStatistic copy();

    @Override
    public abstract double evaluate(double[] data, int start, int length);

    public void setData(double[] data) {
        // Cloning keeps later changes to the caller's array from altering the stored data, and a
        // null argument clears it.
        this.storedData = data == null ? null : (double[]) data.clone();
    }

    public double[] getData() {
        double[] data = this.storedData;
        return data == null ? null : (double[]) data.clone();
    }

    /**
     * Returns the live array without copying, so changes made through it alter what evaluate()
     * sees.
     */
    public double[] getDataRef() {
        return this.storedData;
    }

    public void setData(double[] data, int start, int length) {
        if (data == null) {
            throw new NullArgumentException(LocalizedFormats.INPUT_ARRAY, new Object[0]);
        } else if (start < 0) {
            throw new NotPositiveException(LocalizedFormats.START_POSITION, Integer.valueOf(start));
        } else if (length < 0) {
            throw new NotPositiveException(LocalizedFormats.LENGTH, Integer.valueOf(length));
        } else if (start + length <= data.length) {
            this.storedData = new double[length];
            System.arraycopy(data, start, this.storedData, 0, length);
        } else {
            int dataLength = data.length;
            throw new NumberIsTooLargeException(LocalizedFormats.SUBARRAY_ENDS_AFTER_ARRAY_END, Integer.valueOf(start + length), Integer.valueOf(dataLength), true);
        }
    }

    public double evaluate() {
        return evaluate(this.storedData);
    }

    public double evaluate(double[] data) {
        // With length 0 this acts only as a null check, since a null array throws; the boolean
        // result is ignored because an empty range without allowEmpty yields false.
        test(data, 0, 0);
        return evaluate(data, 0, data.length);
    }

    /**
     * Returns false for an empty range so callers can skip computing, and throws on null data, a
     * negative start or length, or a range past the array end.
     */
    protected boolean test(double[] data, int start, int length) {
        return MathArrays.verifyValues(data, start, length, false);
    }

    /**
     * With allowEmpty true, an empty range returns true instead of false.
     */
    protected boolean test(double[] data, int start, int length, boolean allowEmpty) {
        return MathArrays.verifyValues(data, start, length, allowEmpty);
    }

    /**
     * Also verifies the weights array against the same range.
     */
    protected boolean test(double[] data, double[] weights, int start, int length) {
        return MathArrays.verifyValues(data, weights, start, length, false);
    }

    protected boolean test(double[] data, double[] weights, int start, int length, boolean allowEmpty) {
        return MathArrays.verifyValues(data, weights, start, length, allowEmpty);
    }
}
