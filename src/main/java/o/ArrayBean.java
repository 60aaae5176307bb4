package o;

/**
 * A JSON model read and written by ArrayBeanAdapter.
 */
public final class ArrayBean {
    public String text116;
    public String text130;
}
