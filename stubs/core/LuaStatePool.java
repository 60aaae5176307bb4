/*
 * Stand-in for the state factory of the app's luajava build (luajava's LuaStateFactory, named core.LuaStatePool
 * where core.LuaBridge uses it; served by no registry): creates LuaStates and keeps the list of those in use.
 */
package core;

import java.util.ArrayList;
import java.util.List;

import org.keplerproject.luajava.LuaState;

public final class LuaStatePool {

    private static final List<LuaState> states = new ArrayList<>();

    private LuaStatePool() {
    }

    public static synchronized LuaState create() {
        LuaState state = new LuaState();
        states.add(state);
        return state;
    }

    public static synchronized List<LuaState> all() {
        return states;
    }

    public static synchronized LuaState get(int index) {
        return states.get(index);
    }

    /** Takes state out of the pool and closes it. */
    public static synchronized void remove(LuaState state) {
        if (states.remove(state)) {
            state.close();
        }
    }
}
