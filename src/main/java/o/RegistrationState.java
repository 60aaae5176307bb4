package o;

/**
 * When o.LuaBindings (and core.LuaBridge) install the Java functions into a Lua state: on the first
 * run, and again only after a reload was requested (core.LuaBridge.loadState, which builds a fresh state).
 */
public final class RegistrationState {
    public static boolean firstRun = true;
    public static boolean reloadPending;

    private RegistrationState() {
    }
}
