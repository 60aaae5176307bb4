/*
 * Stand-in for the app's luajava LuaState (org.keplerproject.luajava; the app used a luajava build with public
 * natives and a _setPath, served by no registry, whose native library is not in the tree). It hands the work to
 * luaj (org.luaj:luaj-jse), a pure-Java Lua: the state's globals are a luaj Globals, kept in the field
 * ActivityViewModelLazyKt$viewModels$1 (the name under which core.LuaBridge reads the state handle it passes to
 * the _xxx calls), and a Java-side stack stands in for the C stack of the luajava API.
 * Status codes are Lua 5.1's (0 ok, 2 run-time error, 3 syntax error); the _open calls also add the Lua 5.1 names
 * that luaj (Lua 5.2) lacks and the scripts written for luajava's Lua 5.1 may call (unpack, loadstring,
 * table.getn, table.maxn, math.log10, math.mod). string.format's %e, %E and %f go through java.util.Formatter, which
 * reads their flags, width and precision as C's printf does (luaj 3.0.1 writes them as Double.toString).
 * Stack indices as in Lua: 1 is the bottom, -1 the top. Inside JavaFunction.execute() the stack holds that call's
 * function and arguments.
 */
package org.keplerproject.luajava;

import core.LuaCallable;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

public class LuaState {

    public static final int LUA_MULTRET = -1;
    public static final int LUA_ERRRUN = 2;
    public static final int LUA_ERRSYNTAX = 3;

    /** The state the _xxx calls act on: the Lua globals. */
    public final Globals ActivityViewModelLazyKt$viewModels$1;

    private List<LuaValue> stack = new ArrayList<>();
    private boolean closed;

    /** A state with require, the luajava table (bindClass, newInstance, ...) and a compiler; the _open calls add the libraries. */
    public LuaState() {
        Globals globals = new Globals();
        LoadState.install(globals);
        LuaC.install(globals);
        globals.load(new PackageLib());
        globals.load(new LuajavaLib());
        this.ActivityViewModelLazyKt$viewModels$1 = globals;
    }

    // ---- the natives the callers call on the state handle ----

    /** All standard libraries: base, package, bit32, table, string, coroutine, math, io, os. */
    public void _openLibs(Globals L) {
        L.load(new JseBaseLib());
        L.load(new PackageLib());
        L.load(new Bit32Lib());
        L.load(new TableLib());
        L.load(new StringLib());
        addFloatFormats(L.get("string"));
        L.load(new CoroutineLib());
        L.load(new JseMathLib());
        L.load(new JseIoLib());
        L.load(new JseOsLib());
        addLua51Names(L);
    }

    public void _openBase(Globals L) {
        L.load(new JseBaseLib());
        L.load(new CoroutineLib());
        addLua51Names(L);
    }

    public void _openMath(Globals L) {
        L.load(new JseMathLib());
        addLua51Names(L);
    }

    public void _openOs(Globals L) {
        L.load(new JseOsLib());
    }

    public void _openTable(Globals L) {
        L.load(new TableLib());
        addLua51Names(L);
    }

    public void _openString(Globals L) {
        L.load(new StringLib());
        addFloatFormats(L.get("string"));
    }

    /** Sets package.path, the pattern require searches ("?" stands for the module name). */
    public void _setPath(Globals L, String path) {
        if (!L.get("package").istable()) {
            L.load(new PackageLib());
        }
        L.get("package").set("path", path);
    }

    /** Compiles script and pushes the chunk (0), or pushes the error message (LUA_ERRSYNTAX). */
    public int _LloadString(Globals L, String script) {
        try {
            push(L.load(script, "xla"));
            return 0;
        } catch (LuaError e) {
            push(e.getMessageObject());
            return LUA_ERRSYNTAX;
        }
    }

    /** Loads and runs script; its results, or the error message, stay on the stack. */
    public int _LdoString(Globals L, String script) {
        int status = _LloadString(L, script);
        if (status != 0) {
            return status;
        }
        return _pcall(L, 0, LUA_MULTRET, 0);
    }

    /**
     * Calls the function below the top nArgs values with them as arguments, all removed from the stack; pushes
     * nResults results (all for LUA_MULTRET). On an error pushes the message (or what the handler at index
     * errFunc returns for it) and returns LUA_ERRRUN.
     */
    public int _pcall(Globals L, int nArgs, int nResults, int errFunc) {
        LuaValue handler = errFunc != 0 ? value(errFunc) : null;
        int base = stack.size() - nArgs - 1;
        if (base < 0) {
            throw new LuaException("pcall: " + nArgs + " arguments but " + stack.size() + " values on the stack");
        }
        LuaValue function = stack.get(base);
        LuaValue[] args = stack.subList(base + 1, stack.size()).toArray(new LuaValue[0]);
        setTop(base);
        try {
            Varargs results = function.invoke(LuaValue.varargsOf(args));
            int n = nResults == LUA_MULTRET ? results.narg() : nResults;
            for (int i = 1; i <= n; i++) {
                push(results.arg(i));
            }
            return 0;
        } catch (LuaError e) {
            LuaValue message = e.getMessageObject();
            push(handler != null ? handler.call(message) : message);
            return LUA_ERRRUN;
        }
    }

    // ---- luajava's Java-side API ----

    public void close() {
        closed = true;
        stack.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    public int LdoString(String script) {
        return _LdoString(ActivityViewModelLazyKt$viewModels$1, script);
    }

    public int LdoFile(String fileName) {
        Globals L = ActivityViewModelLazyKt$viewModels$1;
        try {
            push(L.loadfile(fileName));
        } catch (LuaError e) {
            push(e.getMessageObject());
            return LUA_ERRSYNTAX;
        }
        return _pcall(L, 0, LUA_MULTRET, 0);
    }

    public int pcall(int nArgs, int nResults, int errFunc) {
        return _pcall(ActivityViewModelLazyKt$viewModels$1, nArgs, nResults, errFunc);
    }

    /** As pcall, but an error is thrown as a LuaException (its message popped). */
    public void call(int nArgs, int nResults) throws LuaException {
        if (pcall(nArgs, nResults, 0) != 0) {
            String message = toString(-1);
            pop(1);
            throw new LuaException(message);
        }
    }

    /** The global called name, as a handle that can be called from Java. */
    public LuaCallable valueOf(String name) {
        return new LuaCallable(this, ActivityViewModelLazyKt$viewModels$1.get(name));
    }

    public LuaCallable getLuaObject(int idx) {
        return new LuaCallable(this, value(idx));
    }

    public void getGlobal(String name) {
        push(ActivityViewModelLazyKt$viewModels$1.get(name));
    }

    /** Pops the top value into the global called name. */
    public void setGlobal(String name) {
        ActivityViewModelLazyKt$viewModels$1.set(name, value(-1));
        pop(1);
    }

    public int getTop() {
        return stack.size();
    }

    public void setTop(int idx) {
        int top = idx < 0 ? stack.size() + idx + 1 : idx;
        while (stack.size() > top) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < top) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int n) {
        setTop(-n - 1);
    }

    public void pushNil() {
        push(LuaValue.NIL);
    }

    public void pushBoolean(boolean b) {
        push(LuaValue.valueOf(b));
    }

    public void pushNumber(double d) {
        push(LuaValue.valueOf(d));
    }

    public void pushInteger(int i) {
        push(LuaValue.valueOf(i));
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushString(byte[] bytes) {
        push(bytes == null ? LuaValue.NIL : LuaString.valueOf(bytes));
    }

    /** Pushes a Java value the way toLua converts it. */
    public void pushObjectValue(Object obj) {
        push(toLua(obj));
    }

    /** Pushes a Java object as userdata whose methods Lua can call. */
    public void pushJavaObject(Object obj) {
        push(CoerceJavaToLua.coerce(obj));
    }

    public void pushJavaFunction(JavaFunction function) throws LuaException {
        push(luaFunction(function));
    }

    public boolean isNil(int idx) {
        return value(idx).isnil();
    }

    public boolean isBoolean(int idx) {
        return value(idx).isboolean();
    }

    public boolean isNumber(int idx) {
        return value(idx).isnumber();
    }

    public boolean isString(int idx) {
        return value(idx).isstring();
    }

    public boolean isFunction(int idx) {
        return value(idx).isfunction();
    }

    public boolean isTable(int idx) {
        return value(idx).istable();
    }

    /** The string (or number as string) at idx; null for other values. */
    public String toString(int idx) {
        LuaValue v = value(idx);
        return v.isstring() ? v.tojstring() : null;
    }

    public double toNumber(int idx) {
        return value(idx).todouble();
    }

    public int toInteger(int idx) {
        return value(idx).toint();
    }

    public boolean toBoolean(int idx) {
        return value(idx).toboolean();
    }

    public Object toJavaObject(int idx) {
        return toJava(value(idx));
    }

    // ---- conversions and calls shared with JavaFunction and core.LuaCallable ----

    /** null -> nil; Boolean, Number, String, byte[] -> Lua values; JavaFunction -> function; others -> userdata. */
    public LuaValue toLua(Object obj) {
        if (obj == null) {
            return LuaValue.NIL;
        }
        if (obj instanceof LuaValue) {
            return (LuaValue) obj;
        }
        if (obj instanceof LuaCallable) {
            return ((LuaCallable) obj).luaValue();
        }
        if (obj instanceof JavaFunction) {
            return luaFunction((JavaFunction) obj);
        }
        if (obj instanceof Boolean) {
            return LuaValue.valueOf((Boolean) obj);
        }
        if (obj instanceof Integer || obj instanceof Short || obj instanceof Byte) {
            return LuaValue.valueOf(((Number) obj).intValue());
        }
        if (obj instanceof Number) {
            return LuaValue.valueOf(((Number) obj).doubleValue());
        }
        if (obj instanceof String) {
            return LuaValue.valueOf((String) obj);
        }
        if (obj instanceof byte[]) {
            return LuaString.valueOf((byte[]) obj);
        }
        return CoerceJavaToLua.coerce(obj);
    }

    /** nil -> null; boolean -> Boolean; number -> Double; string -> String; Java userdata -> the object; else a LuaCallable. */
    public Object toJava(LuaValue v) {
        switch (v.type()) {
            case LuaValue.TNIL:
            case LuaValue.TNONE:
                return null;
            case LuaValue.TBOOLEAN:
                return v.toboolean();
            case LuaValue.TNUMBER:
                return v.todouble();
            case LuaValue.TSTRING:
                return v.tojstring();
            case LuaValue.TUSERDATA:
                return v.touserdata();
            default:
                return new LuaCallable(this, v);
        }
    }

    private LuaValue luaFunction(final JavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                return runJavaFunction(function, this, args);
            }
        };
    }

    /** Gives the function a stack of its own (itself, then the arguments) and returns what execute() pushed. */
    private Varargs runJavaFunction(JavaFunction function, LuaValue self, Varargs args) {
        List<LuaValue> caller = stack;
        stack = new ArrayList<>();
        stack.add(self);
        for (int i = 1; i <= args.narg(); i++) {
            stack.add(args.arg(i));
        }
        try {
            int n = Math.max(0, Math.min(function.execute(), stack.size()));
            return LuaValue.varargsOf(stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[0]));
        } catch (LuaError e) {
            throw e;
        } catch (RuntimeException e) {
            throw new LuaError(String.valueOf(e.getMessage()));
        } finally {
            stack = caller;
        }
    }

    private void push(LuaValue v) {
        stack.add(v == null ? LuaValue.NIL : v);
    }

    private LuaValue value(int idx) {
        int i = idx < 0 ? stack.size() + idx : idx - 1;
        return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
    }

    private static void addLua51Names(Globals L) {
        LuaValue table = L.get("table");
        LuaValue math = L.get("math");
        if (L.baselib != null) {
            if (L.get("loadstring").isnil()) {
                L.set("loadstring", L.get("load"));
            }
            if (L.get("unpack").isnil() && table.istable()) {
                L.set("unpack", table.get("unpack"));
            }
        }
        if (table.istable() && table.get("getn").isnil()) {
            table.set("getn", new OneArgFunction() {
                @Override
                public LuaValue call(LuaValue t) {
                    return t.len();
                }
            });
            table.set("maxn", new OneArgFunction() {
                @Override
                public LuaValue call(LuaValue t) {
                    LuaTable tbl = t.checktable();
                    double max = 0;
                    LuaValue k = LuaValue.NIL;
                    while (!(k = tbl.next(k).arg1()).isnil()) {
                        if (k.isnumber()) {
                            max = Math.max(max, k.todouble());
                        }
                    }
                    return LuaValue.valueOf(max);
                }
            });
        }
        if (math.istable() && math.get("log10").isnil()) {
            math.set("log10", new OneArgFunction() {
                @Override
                public LuaValue call(LuaValue x) {
                    return LuaValue.valueOf(Math.log10(x.checkdouble()));
                }
            });
            math.set("mod", math.get("fmod"));
        }
    }

    private static final java.util.regex.Pattern FORMAT_SPEC = java.util.regex.Pattern.compile("%[-+ #0]*\\d*(\\.\\d*)?[a-zA-Z%]");

    private static void addFloatFormats(LuaValue string) {
        LuaValue luajFormat = string.get("format");
        string.set("format", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                String format = args.checkjstring(1);
                StringBuilder out = new StringBuilder();
                java.util.regex.Matcher spec = FORMAT_SPEC.matcher(format);
                int arg = 1, end = 0;
                while (spec.find()) {
                    out.append(format, end, spec.start());
                    end = spec.end();
                    char conversion = format.charAt(end - 1);
                    if (conversion == '%') {
                        out.append('%');
                    } else if ("eEf".indexOf(conversion) >= 0) {
                        out.append(String.format(java.util.Locale.ROOT, spec.group(), args.checkdouble(++arg)));
                    } else {
                        out.append(luajFormat.call(LuaValue.valueOf(spec.group()), args.arg(++arg)).tojstring());
                    }
                }
                return LuaValue.valueOf(out.append(format.substring(end)).toString());
            }
        });
    }
}
