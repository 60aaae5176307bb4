/*
 * Exposes two Java callbacks, a blacklist refresh and a tag lookup, as Lua globals in a script's
 * LuaState. runXla picks a logger: the controller's when one was given, otherwise a new
 * ActivityLogger stored on the SessionState instance. registerFunctions then wraps each name in a
 * RegisterFunction, which dispatches on that name when Lua calls it. Registration failures are
 * caught and dropped.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class XlaRunner {
    private String[] functionNames;
    private final String isTagBlacklistedName;
    private final String tag;
    XlaController logSource;
    private final String updateBlackListName;

    public XlaRunner(XlaController logSource) {
        this.tag = "XipPOS : " + getClass().getSimpleName();
        this.updateBlackListName = "xip_updateBlackList";
        this.isTagBlacklistedName = "xip_isThisTagBlacklisted";
        // RegisterFunction treats xip_updateBlackList specially and any other name as the tag
        // lookup, so each entry here must be one of these two names.
        this.functionNames = new String[]{"xip_updateBlackList", "xip_isThisTagBlacklisted"};
        this.logSource = logSource;
    }

    // Registers each named function as a Lua global backed by a Java callback.
    private void registerFunctions(Activity activity, LuaState luaState, String[] names, ActivityLogger logger) throws LuaException {
        for (String name : names) {
            new RegisterFunction(this, luaState, luaState, activity, name, logger).register(name);
        }
    }

    public final void runXla(Activity activity, LuaState luaState, CompiledXLA compiledXLA) {
        compiledXLA.getXlaName();
        boolean debugEnabled = LogConfig.enabled;
        SessionState sessionState = SessionState.getInstance();
        XlaController source = this.logSource;
        if (source != null) {
            try {
                // A LuaException ends the call silently, leaving in place any names registered
                // before the failing one.
                registerFunctions(activity, luaState, this.functionNames, source.getLogger());
                return;
            } catch (LuaException e) {
                boolean debugOnError = LogConfig.enabled;
                return;
            }
        } else {
            // Without a controller, the logger is created for this activity and kept on the
            // session state, replacing any earlier one.
            sessionState.logger = new ActivityLogger(activity);
            try {
                registerFunctions(activity, luaState, this.functionNames, sessionState.logger);
            } catch (LuaException e) {
                boolean debugOnError = LogConfig.enabled;
            }
        }
    }
}
