/*
 * Holder of a name and a value whose toString prints both in a bracketed form.
 */
package o;

public class NamedValue {
    String name;
    String value;

    @Override
    public String toString() {
        return "ClassPojo [Name = " + name + ", Value = " + value + "]";
    }
}
