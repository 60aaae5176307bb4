package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "GetVerExpFlag". The constructor takes activity before luaState.
 */
public final class GetVerExpFlagFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetVerExpFlagFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetVerExpFlag(): 1 when the last version check with the XMS server ("verChk", set by its GV
     * reply) is older than the allowed age in hours ("verexph", 24 by default) or was never made,
     * else 0.
     */
    @Override
    public int execute() {
        android.content.SharedPreferences settings = LuaArgs.settings(this.activity);
        long checked = 0;
        long hours = 24;
        try {
            checked = Long.parseLong(settings.getString("verChk", "0"));
        } catch (NumberFormatException e) {
            checked = 0;
        }
        try {
            hours = Long.parseLong(settings.getString("verexph", "24"));
        } catch (NumberFormatException e) {
            hours = 24;
        }
        boolean expired = checked == 0 || System.currentTimeMillis() - checked > hours * 3600000L;
        L.pushNumber(expired ? 1 : 0);
        return 1;
    }
}
