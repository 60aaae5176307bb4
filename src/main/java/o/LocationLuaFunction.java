package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Keeps everything one named function call needs: its loader, Lua state, name, activity and xla
 * instance.
 */
final class LocationLuaFunction extends JavaFunction {

    /**
     * 调用函数名
     */
    private String functionName;

    private LocationLuaLoader loader;
    private LuaState luaState;
    /**
     *  上下文引用
     */
    private Activity activity;
    /**
     *  xla 实例
     */
    private CompiledXLA xla;

    /**
     * The first state goes to the superclass and the second is stored. register() passes the same
     * state for both.
     */
    LocationLuaFunction( LocationLuaLoader loader,LuaState luaState, LuaState luaState1, String functionName, Activity activity,CompiledXLA xla) {
        super(luaState);
        this.loader = loader;
        this.luaState = luaState1;
        this.functionName = functionName;
        this.activity = activity;
        this.xla = xla;
    }


    /** The last position the subscription received, and the listener while subscribed. */
    private static android.location.Location lastLocation;
    private static android.location.LocationListener listener;

    /**
     * loc_Subscribe([minTimeMs], [minDistanceM]): starts position updates from the GPS provider;
     * returns 0, or -1 and the reason (no location permission or provider). Each update is kept
     * as the device's last position ("lat", "lng" settings) that the XMS location value reads.
     * loc_UnSubscribe(): stops them; 0.
     * loc_Distance(lat1, lng1, lat2, lng2): the distance between the two points in metres; -1 and
     * an error text when a coordinate is missing.
     */
    @Override
    @SuppressWarnings("MissingPermission")
    public int execute() {
        android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        switch (functionName) {
            case "loc_Subscribe":
                try {
                    if (listener != null) {
                        manager.removeUpdates(listener);
                    }
                    final android.content.SharedPreferences settings = LuaArgs.settings(activity);
                    listener = location -> {
                        lastLocation = location;
                        settings.edit().putString("lat", String.valueOf(location.getLatitude()))
                                .putString("lng", String.valueOf(location.getLongitude())).apply();
                    };
                    manager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER,
                            LuaArgs.number(L, 1, 1000), LuaArgs.number(L, 2, 0), listener, android.os.Looper.getMainLooper());
                    L.pushNumber(0);
                    return 1;
                } catch (SecurityException | IllegalArgumentException e) {
                    listener = null;
                    L.pushNumber(-1);
                    L.pushString(String.valueOf(e.getMessage()));
                    return 2;
                }
            case "loc_UnSubscribe":
                if (listener != null) {
                    manager.removeUpdates(listener);
                    listener = null;
                }
                L.pushNumber(0);
                return 1;
            case "loc_Distance": {
                if (LuaArgs.count(L) < 4) {
                    L.pushNumber(-1);
                    L.pushString("loc_Distance: two points needed (lat1, lng1, lat2, lng2)");
                    return 2;
                }
                float[] result = new float[1];
                android.location.Location.distanceBetween(L.toNumber(2), L.toNumber(3), L.toNumber(4), L.toNumber(5), result);
                L.pushNumber(result[0]);
                return 1;
            }
            default:
                return 0;
        }
    }
}
