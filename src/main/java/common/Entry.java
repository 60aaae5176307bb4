package common;

/**
 * The script entry points of an XLA, from the {@code <entry>} element of its XLAmeta: the names of
 * the Lua functions the engine runs when the XLA boots, when it starts normally and when it is
 * loaded as the dashboard. An empty or missing bootScript falls back to mainScript.
 */
public class Entry {
    public String mainScript;
    public String bootScript;
    public String dashboardScript;

    @Override
    public String toString() {
        return "ClassPojo [mainScript = " + mainScript + ", bootScript = " + bootScript + ", dashboardScript = " + dashboardScript + "]";
    }
}
