/*
 * Lua-callable function that returns the "dcat" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetDeviceCategoryFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetDeviceCategoryFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetDeviceCategory(): the device category of the configuration ("dcat").
     */
    @Override
    public int execute() {
        // A missing key gives "", and any stored string comes back unchanged with no check against
        // known categories.
        L.pushString(LuaArgs.settings(this.activity).getString("dcat", ""));
        return 1;
    }
}
