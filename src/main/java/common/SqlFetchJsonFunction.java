package common;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SqlFetchJsonFunction extends JavaFunction {
    private LuaDbBridge owner;
    private LuaState luaState;

    /**
     * L goes to JavaFunction; appL is kept separately as luaState.
     */
    public SqlFetchJsonFunction(LuaDbBridge main, LuaState L, LuaState appL) {
        super(L);
        owner = main;
        luaState=appL;
    }

    /**
     * sql_fetch_json(db, query, ...): runs query on the local database db, with the further
     * arguments bound to its "?" parameters; returns the rows as a JSON array of objects keyed by
     * column name, or nil and the error's text (also when db or query is missing).
     */
    @Override
    public int execute() {
        int count = Math.max(0, L.getTop() - 1);
        String db = L.toString(2);
        String query = L.toString(3);
        if (db == null || db.isEmpty() || query == null || query.isEmpty()) {
            L.pushNil();
            L.pushString("sql_fetch_json: database name and query needed");
            return 2;
        }
        String[] args = new String[Math.max(0, count - 2)];
        for (int i = 0; i < args.length; i++) {
            args[i] = L.toString(i + 4);
        }
        try {
            L.pushString(owner.getDbManager().fetchJson(db, query, args));
            return 1;
        } catch (Exception e) {
            L.pushNil();
            L.pushString(String.valueOf(e.getMessage()));
            return 2;
        }
    }

}
