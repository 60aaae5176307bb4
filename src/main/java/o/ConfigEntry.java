/*
 * Holds one configuration record of id, key, value and type; toString prints all four.
 */
package o;

public class ConfigEntry {
    String id;
    public String value;
    String type;
    public String key;

    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", value = " + value + ", type = " + type + ", key = " + key + "]";
    }
}
