/*
 * Lua-callable function that joins all its arguments with single spaces and writes them to logcat
 * at debug level. It returns no values.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.util.Log;

public final class XipDebugFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public XipDebugFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * xipdbg(text, ...): writes its arguments to the debug log (tag "xipdbg").
     */
    @Override
    public int execute() {
        StringBuilder text = new StringBuilder();
        // xipdbg("a", "b") logs "a b"; with no arguments, an empty line is logged.
        for (int i = 1; i <= LuaArgs.count(L); i++) {
            if (i > 1) {
                text.append(' ');
            }
            text.append(LuaArgs.text(L, i));
        }
        Log.d("xipdbg", text.toString());
        return 0;
    }
}
