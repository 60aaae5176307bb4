package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import com.solsafen.XipRecStore;

/**
 * Registered by LuaBindings as "xal_initRecordStore". Both state arguments receive one LuaState.
 */
public final class InitRecordStoreFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public InitRecordStoreFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /** Whether a script has set up the record store in this process. */
    static boolean initialized;

    /**
     * xal_initRecordStore([pin[, path]]): sets up the record store with the given PIN and path (the
     * files directory by default); returns 0.
     */
    @Override
    public int execute() {
        android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        if (activity == null) {
            L.pushNumber(1);
            return 1;
        }
        String path = LuaArgs.text(L, 2);
        try {
            XipRecStore.initialize(activity, LuaArgs.text(L, 1), path.isEmpty() ? activity.getFilesDir().getAbsolutePath() : path, Boolean.TRUE);
        } catch (UnsatisfiedLinkError e) {
            // The record store's native library (librecstore) is not loaded.
            L.pushNumber(1);
            return 1;
        }
        initialized = true;
        L.pushNumber(0);
        return 1;
    }
}
