package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Intent;

/**
 * Registered by LuaBindings as "invokeExternalApp". The constructor takes luaState before
 * activity.
 */
public final class InvokeExternalAppFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public InvokeExternalAppFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * invokeExternalApp(package[, data]): starts the app package (its launcher screen) with the
     * extra "data"; its result comes back to the host (request 1111). Returns 1, or 0 when the app
     * is not installed.
     */
    @Override
    public int execute() {
        Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage(LuaArgs.text(L, 1));
        if (intent == null) {
            L.pushNumber(0);
            return 1;
        }
        intent.putExtra("data", LuaArgs.text(L, 2));
        this.activity.startActivityForResult(intent, 1111);
        L.pushNumber(1);
        return 1;
    }
}
