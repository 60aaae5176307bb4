package common;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SqlLocalDbFunction extends JavaFunction {
    private LuaDbBridge owner;
    private LuaState luaState;

    /**
     * L goes to JavaFunction; appL is kept separately as luaState.
     */
    public SqlLocalDbFunction(LuaDbBridge main, LuaState L, LuaState appL) {
        super(L);
        owner = main;
        luaState=appL;
    }

    /**
     * sql_local_db(db, sql, ...): runs the statement sql on the local database db, with the further
     * arguments bound to its "?" parameters. Returns 0, or -1 and the error's text (also when db
     * or sql is missing).
     */
    @Override
    public int execute() {
        int count = Math.max(0, L.getTop() - 1);
        String db = L.toString(2);
        String sql = L.toString(3);
        if (db == null || db.isEmpty() || sql == null || sql.isEmpty()) {
            L.pushNumber(-1);
            L.pushString("sql_local_db: database name and statement needed");
            return 2;
        }
        Object[] args = new Object[Math.max(0, count - 2)];
        for (int i = 0; i < args.length; i++) {
            args[i] = L.toString(i + 4);
        }
        try {
            owner.getDbManager().execute(db, sql, args);
        } catch (RuntimeException e) {
            L.pushNumber(-1);
            L.pushString(String.valueOf(e.getMessage()));
            return 2;
        }
        L.pushNumber(0);
        return 1;
    }

}
