package app;

/** The screen builders' debug switch (stack traces of failed views); off as in a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = o.DebugConfig.enabled;
}
