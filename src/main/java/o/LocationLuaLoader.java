/*
 * Creates the location functions for a Lua state: register makes one LocationLuaFunction per given
 * name. Each function is bound to the activity, the compiled XLA and this loader.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaState;

public final class LocationLuaLoader {

    private final String subscribeName = "loc_Subscribe";
    private final String unsubscribeName = "loc_UnSubscribe";
    private final String distanceName = "loc_Distance";
    private XlaController provider;

    /**
     * register iterates over its own names argument, not this field.
     */
    public String[] names = new String[]{
            subscribeName,
            unsubscribeName,
            distanceName
    };
    public String tag = "XipPOS : " + getClass().getSimpleName();

    public LocationLuaLoader(XlaController provider) {
        this.provider = provider;
    }

    public void register(LuaState state, String[] names, final Activity activity,final CompiledXLA xla) {
        for (final String functionName : names) {
            // The same state goes both to the JavaFunction superclass and to the stored field.
            // Names that LocationLuaFunction does not handle return no values.
            new LocationLuaFunction(this, state, state, functionName,activity, xla).valueOf(functionName);
        }
    }

}
