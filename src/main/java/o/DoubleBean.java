package o;

/**
 * A JSON model read and written by DoubleBeanAdapter.
 */
public final class DoubleBean {
    public DoubleArrayItem[] values;
}
