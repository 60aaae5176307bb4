/*
 * Lua-callable function that returns the id DeviceIdentifier computes from the activity.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetDeviceXidFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetDeviceXidFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetDeviceXID(): the device id the XMS server knows the device by.
     */
    @Override
    public int execute() {
        // The id is passed to Lua exactly as DeviceIdentifier.deviceId returns it, with no caching
        // or formatting here.
        L.pushString(DeviceIdentifier.deviceId(this.activity));
        return 1;
    }
}
