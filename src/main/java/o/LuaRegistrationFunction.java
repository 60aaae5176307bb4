package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Holds the owner, Lua state, activity, command name and bridge for one registered command. The
 * caller passes the same state twice.
 */
final class LuaRegistrationFunction extends JavaFunction {
    private Activity activity;
    private String functionName;
    private AbstractSafeParcelable luaObject;
    private LuaState luaState;
    private ActivityBridge posActivity;

    LuaRegistrationFunction(AbstractSafeParcelable owner, LuaState state, LuaState functionState, Activity activity, String functionName, ActivityBridge bridge) {
        super(state);
        this.luaObject = owner;
        this.luaState = functionState;
        this.activity = activity;
        this.functionName = functionName;
        this.posActivity = bridge;
    }
}
