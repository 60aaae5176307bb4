package common;

import o.ScriptOption;

/**
 * How the scripts of an XLA are run, from the {@code <script>} element of its XLAmeta. With
 * directCall "true", a function of this XLA that another XLA calls runs in a state of its own
 * rather than in the cached XLA.
 */
public class Script {
    public ScriptOption directCall;

    @Override
    public String toString() {
        return "ClassPojo [directCall = " + directCall + "]";
    }
}
