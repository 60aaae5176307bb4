package app;

import java.util.HashMap;

/** The screens' style sheet (style name to its keys), one for all screen builders. */
public final class StyleConfig {
    private static final StyleConfig INSTANCE = new StyleConfig();
    public HashMap<String, HashMap<String, String>> styles;

    public static StyleConfig getInstance() {
        return INSTANCE;
    }

    /** Where a builder's styles come from. */
    public interface Source {
        HashMap<String, HashMap<String, String>> getStyles();
    }
}
