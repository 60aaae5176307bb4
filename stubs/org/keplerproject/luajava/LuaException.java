/*
 * Stand-in for luajava's LuaException (org.keplerproject.luajava, not served by any registry): the error a Lua
 * state reports to Java (a failed load, a failed call, an error raised inside a JavaFunction).
 * The callers register functions without declaring it and catch it around those calls, so here it is unchecked.
 */
package org.keplerproject.luajava;

public class LuaException extends RuntimeException {

    public LuaException(String message) {
        super(message);
    }

    public LuaException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
