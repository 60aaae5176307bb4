package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * JavaFunction bound to one name; the first state goes to the superclass, the second is stored
 * with activity and logger.
 */
final class RegisterFunction extends JavaFunction {
    private Activity activity;
    private String functionName;
    private LuaState luaState;
    private ActivityLogger logger;
    private XlaRunner outer;

    RegisterFunction(XlaRunner xlaRunner, LuaState state, LuaState targetState, Activity activity, String functionName, ActivityLogger logger) {
        super(state);
        this.outer = xlaRunner;
        this.luaState = targetState;
        this.activity = activity;
        this.functionName = functionName;
        this.logger = logger;
    }
}
