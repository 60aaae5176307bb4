package o;

public class FeatureFlags implements ImageTintSupport
{
    /**
     * Unconditionally false; no state or setting changes it.
     */
    public static boolean isEnabled() {
        return false;
    }
}
