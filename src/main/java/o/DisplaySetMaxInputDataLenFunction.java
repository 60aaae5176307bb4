package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "DisplaySetMaxInputDataLen". The constructor takes luaState before
 * activity, unlike nearby getters.
 */
public final class DisplaySetMaxInputDataLenFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public DisplaySetMaxInputDataLenFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * DisplaySetMaxInputDataLen(n): sets the largest amount the amount keypad takes (the shared
     * value "max_length_amount" that AmountEntryView reads); returns 0.
     */
    @Override
    public int execute() {
        LicenseStore.put("max_length_amount", Integer.valueOf(LuaArgs.number(L, 1, 0)));
        L.pushNumber(0);
        return 1;
    }
}
