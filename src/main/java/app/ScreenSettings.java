package app;

/** Settings a screen builder may be given; ScreenBuilder.downgradeValues holds its options. */
public final class ScreenSettings {
    private ScreenSettings() {
    }

    public static final class Options {
        public String value;
    }
}
