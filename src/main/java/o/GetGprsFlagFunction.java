/*
 * Lua-callable function that reports whether the active network is a connected mobile network.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class GetGprsFlagFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetGprsFlagFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetGPRSFlag(): 1 when the device is on a mobile data network, else 0.
     */
    @Override
    public int execute() {
        ConnectivityManager connectivity = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, and that yields 0.
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // Only a connected TYPE_MOBILE network counts. Wi-Fi, Ethernet or a mobile link that is
        // still connecting give 0.
        L.pushNumber(network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0);
        return 1;
    }
}
