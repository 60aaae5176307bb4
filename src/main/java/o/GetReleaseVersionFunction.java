/*
 * Lua-callable function that returns the Android release string.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.os.Build;

public final class GetReleaseVersionFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetReleaseVersionFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * xip_release_verno(): the terminal's software release (the platform version).
     */
    @Override
    public int execute() {
        // Build.VERSION.RELEASE is the user-visible platform version string, for example "13".
        L.pushString(Build.VERSION.RELEASE);
        return 1;
    }
}
