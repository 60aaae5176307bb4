/*
 * Mutable name/value pair with an enabled flag that starts out false.
 */
package app;

public final class Setting {
    public String name;
    public boolean enabled = false;
    public String value;
}
