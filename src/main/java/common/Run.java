package common;

/**
 * The run-time hooks of an XLA, from the {@code <run>} element of its XLAmeta: the Lua function a
 * host calls back when nothing else names one, and the one it runs once the XLA is shown.
 */
public class Run {
    public String callback;
    public String onLoad;

    @Override
    public String toString() {
        return "ClassPojo [callback = " + callback + ", onLoad = " + onLoad + "]";
    }
}
