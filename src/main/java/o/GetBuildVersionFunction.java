/*
 * Lua-callable function that returns the versionName from this app's own PackageInfo.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetBuildVersionFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetBuildVersionFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetBuildVersion(): the app's version name.
     */
    @Override
    public int execute() {
        String version = "";
        try {
            // Looking up the app's own package name; if that throws, version stays "".
            version = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        // versionName is null when the manifest declares none, so null is turned into "" before it
        // is pushed. Lua therefore always gets a string, never nil.
        L.pushString(version == null ? "" : version);
        return 1;
    }
}
