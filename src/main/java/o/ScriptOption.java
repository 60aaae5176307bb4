package o;

/** One switch of an XLA's meta data, written as {@code <name value="true"/>}. */
public class ScriptOption {
    public String value;

    @Override
    public String toString() {
        return "ClassPojo [value = " + value + "]";
    }
}
