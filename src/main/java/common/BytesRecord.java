package common;

/**
 * A JSON model read and written by BytesTypeAdapter.
 */
public final class BytesRecord {
    public String fifthValue;
    public String firstValue;
    public String fourthValue;
    public String secondValue;
    public String thirdValue;
}
