package o;

/** One amount the keypad added with the plus key: its value and the text shown for it. */
public class AmountEntry {
    public String rawValue;
    public String displayValue;
}
