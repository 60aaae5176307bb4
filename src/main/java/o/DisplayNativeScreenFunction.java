/*
 * Lua-callable function that loads a class by its fully qualified name and starts it from the
 * controller's activity when it is an Activity subclass. It reports 1 when started and 0
 * otherwise.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Intent;

public final class DisplayNativeScreenFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public DisplayNativeScreenFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * DisplayNativeScreen(class): opens the app screen (Activity) named by its class name; returns
     * 1, or 0 when there is none.
     */
    @Override
    public int execute() {
        android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        String name = LuaArgs.text(L, 1);
        try {
            // The name must be fully qualified, for example "a.b.SettingsScreen". An unknown name
            // throws ClassNotFoundException, which is handled below.
            Class<?> screen = Class.forName(name);
            // Rejects classes that are not Activity subtypes, and a missing activity, before any
            // intent is built.
            if (activity == null || !android.app.Activity.class.isAssignableFrom(screen)) {
                L.pushNumber(0);
                return 1;
            }
            // An explicit intent for the loaded class. The class must also be declared in the
            // manifest for startActivity to succeed.
            activity.startActivity(new Intent(activity, screen));
            L.pushNumber(1);
        } catch (ClassNotFoundException e) {
            // An unknown class name reports 0, the same as a non-screen class.
            L.pushNumber(0);
        }
        return 1;
    }
}
