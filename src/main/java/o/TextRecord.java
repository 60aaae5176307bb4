package o;

/**
 * A JSON model read and written by ScriptEntryTypeAdapter.
 */
public final class TextRecord {
    public String firstValue;
    public String sixthValue;
    public String seventhValue;
    public String thirdValue;
    public String fourthValue;
    public String secondValue;
    public String fifthValue;
}
