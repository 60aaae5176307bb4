/*
 * Lua-callable function that returns the device's manufacturer and model as one string.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.os.Build;

public final class GetHwVersionFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetHwVersionFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * xip_release_hw_ver(): the terminal's hardware: manufacturer and model.
     */
    @Override
    public int execute() {
        // The two are joined by a single space, so manufacturer "Acme" and model "T1" give "Acme
        // T1".
        L.pushString(Build.MANUFACTURER + " " + Build.MODEL);
        return 1;
    }
}
