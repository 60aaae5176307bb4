/*
 * Lua-callable function that derives the mobile network code from the telephony network operator
 * string.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Context;
import android.telephony.TelephonyManager;

public final class GetActiveMncFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetActiveMncFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetActiveMnc(): the mobile network code of the network in use, "" without one.
     */
    @Override
    public int execute() {
        // The service lookup may give null; that case falls through to an empty result.
        TelephonyManager telephony = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        // getNetworkOperator gives the MCC followed by the MNC, so the first three digits are
        // dropped: "310260" gives "260". Strings of three characters or fewer, such as "" when no
        // network is registered, give "".
        L.pushString(operator != null && operator.length() > 3 ? operator.substring(3) : "");
        return 1;
    }
}
