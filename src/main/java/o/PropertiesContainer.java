/*
 * Holds a single PropertiesData value; toString prints it in a bracketed ClassPojo form.
 */
package o;

public class PropertiesContainer {
    public PropertiesData properties;

    @Override
    public String toString() {
        return new StringBuilder().append("ClassPojo [properties = ").append(properties).append("]").toString();
    }
}
