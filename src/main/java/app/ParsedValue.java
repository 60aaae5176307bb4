/*
 * Holds one version string, which toString prints inside a fixed "ClassPojo" label.
 */
package app;

public class ParsedValue
{
    @Override
    public String toString()
    {
        return "ClassPojo [version = "+version+"]";
    }
    String version;
}
