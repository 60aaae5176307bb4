package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * One instance is registered by LuaBindings as "bt_deinit", "bt_power" and "bt_cancel".
 */
public final class BluetoothFunctions extends JavaFunction {
    private LuaBindings owner;

    public BluetoothFunctions(LuaBindings owner, LuaState state) {
        super(state);
        this.owner = owner;
    }
}
