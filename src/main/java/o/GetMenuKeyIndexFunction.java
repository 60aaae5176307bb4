/*
 * Lua-callable function that reads the "menuKeyIndex" session value and returns it as a number.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetMenuKeyIndexFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetMenuKeyIndexFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetMenuKeyIndex(): the index of the menu entry last chosen (session value "menuKeyIndex"), 0
     * when none.
     */
    @Override
    public int execute() {
        String index;
        // Reads under the map's lock, which is shared with SetSessionValue and ClearSessionValue.
        synchronized (XlaSession.sessionValues) {
            index = XlaSession.sessionValues.get("menuKeyIndex");
        }
        int value = 0;
        try {
            // A missing value gives 0.
            value = index == null ? 0 : Integer.parseInt(index);
        } catch (NumberFormatException e) {
            // Non-numeric text, such as "abc", also gives 0, so the script cannot tell it from a
            // real index 0.
            value = 0;
        }
        L.pushNumber(value);
        return 1;
    }
}
