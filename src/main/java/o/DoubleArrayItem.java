/*
 * Plain holder of public fields: twelve strings, one Boolean that may stay null, and one int
 * defaulting to zero.
 */
package o;

/**
 * A JSON model read and written by DoubleArrayBeanAdapter.
 */
public final class DoubleArrayItem {
    public String text306;
    public String text129;
    public String text205;
    public String text467;
    public String text131;
    public String text225;
    public String text479;
    public String text200;
    public String text435;
    public String text193;
    public Boolean flag124;
    public String text304;
    public String text116;
    public int number79;
}
