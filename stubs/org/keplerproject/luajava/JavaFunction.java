/*
 * Stand-in for luajava's JavaFunction (org.keplerproject.luajava, not served by any registry): a Java function
 * that Lua code can call. register(name) (also called as valueOf(name) by some callers) makes it the Lua global
 * of that name in its LuaState, which hands the work to luaj (org.luaj:luaj-jse).
 * When Lua calls it, the LuaState's stack holds the function at index 1 and the Lua arguments from index 2 on;
 * execute() pushes its results on that stack and returns how many it pushed. A subclass that gives no execute()
 * returns no results.
 */
package org.keplerproject.luajava;

import core.LuaCallable;

public class JavaFunction {

    protected LuaState L;

    public JavaFunction(LuaState L) {
        this.L = L;
    }

    /** Runs the function; the results are the last values pushed on L's stack. Returns the number of results. */
    public int execute() throws LuaException {
        return 0;
    }

    /** The value at stack index idx of the current call: 1 is the function itself, 2 the first Lua argument. */
    public LuaCallable getParam(int idx) {
        return L.getLuaObject(idx);
    }

    /** Makes this function the Lua global called name. */
    public void register(String name) throws LuaException {
        L.pushJavaFunction(this);
        L.setGlobal(name);
    }

    /** The name under which LuaBridge, XmsLuaFunctions and LocationLuaLoader call register(name). */
    public void valueOf(String name) throws LuaException {
        register(name);
    }
}
