/*
 * Lua-callable function that splits a reply string at the first bar into two return values.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class ParseSmsCgResponseFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public ParseSmsCgResponseFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * parseSmsCGResponse(text): splits an SMS reply "code|message" into code and message.
     */
    @Override
    public int execute() {
        String text = LuaArgs.text(L, 1);
        // Only the first '|' counts, so "00|ok|x" gives "00" and "ok|x".
        int bar = text.indexOf('|');
        // Without a bar, the whole text is the code and the message is "", so "00" gives "00" and
        // "".
        L.pushString(bar < 0 ? text : text.substring(0, bar));
        L.pushString(bar < 0 ? "" : text.substring(bar + 1));
        return 2;
    }
}
