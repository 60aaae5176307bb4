/*
 * Holds a version string and a single process-wide instance, whose childUpdater is a
 * ChildUpdaterImpl created when the class loads; getClassName returns that implementation's class
 * name.
 */
package o;

/**
 * Provides version information.
 */
public final class VersionInfo {
    public static String VERSION = "1.6.99";

    private static final VersionInfo INSTANCE = new VersionInfo();

    public final ChildUpdater childUpdater;
    private static final String CLASS_NAME;

    static {
        CLASS_NAME = ChildUpdaterImpl.class.getName();
    }

    /**
     * The static getInstance method returns VersionInfo instance.
     *
     * @return instance
     */
    public static VersionInfo getInstance() {
        return INSTANCE;
    }

    private VersionInfo() {
        childUpdater = new ChildUpdaterImpl();
    }

    public static String getClassName() {
        return CLASS_NAME;
    }
}
