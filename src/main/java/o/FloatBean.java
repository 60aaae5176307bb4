package o;

/**
 * A JSON model read and written by FloatBeanAdapter.
 */
public final class FloatBean {
    public String text252;
    public String text48;
    public String text116;
    public String text198;
    public String text456;
    public String text249;
    public String text436;
    public String text434;
}
