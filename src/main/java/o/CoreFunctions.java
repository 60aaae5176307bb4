package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

/**
 * The first Lua function group o.LuaBindings registers (core.LuaBridge registers it as its bridge
 * group): functions bound to the bridge that owns the Lua states (the Callback, core.LuaBridge) and
 * to the XLA host. The recovered code keeps the group's registration but neither its function names
 * nor their bodies, so configuration, the names it registers, is empty and the group binds no Lua
 * global; a name given to it is refused with a LuaException (which LuaBindings catches and logs)
 * rather than bound to a function that would do nothing.
 */
public final class CoreFunctions {

    /** The owner of the Lua states whose functions this group exposes (core.LuaBridge). */
    public interface Callback {
    }

    public final Callback owner;
    public final XlaController host;
    /** The Lua names this group registers. */
    public String[] configuration = new String[0];

    public CoreFunctions(Callback owner) {
        this(owner, null);
    }

    public CoreFunctions(Callback owner, XlaController host) {
        this.owner = owner;
        this.host = host;
    }

    /** Registers the group's functions; refuses names it has no function for. */
    public void register(LuaState luaState, String[] names, Activity activity, CompiledXLA xla) throws LuaException {
        if (names.length > 0) {
            throw new LuaException("no function of the core group is known for " + names[0]);
        }
    }
}
