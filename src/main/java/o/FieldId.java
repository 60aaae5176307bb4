package o;

/**
 * A JSON model read and written by FieldIdTypeAdapter.
 */
public final class FieldId {
    public String name;
    public int secondNumber;
    public int firstNumber;
}
