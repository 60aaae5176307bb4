/*
 * Runs a Lua script in a fresh Lua state that has two SQL functions registered, then checks the
 * globals the script left behind. The script creates a table, inserts two rows with bound
 * parameters and fetches with a bound filter. It then makes two failing calls, and each failure
 * returns two Lua values, a status and a message, which the test reads back as globals.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import core.LuaStatePool;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P15, local SQL group: a screen's Lua keeps rows in a local database and reads them back as JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class LocalSqlFunctionsTest {

    @Test
    public void scriptInsertsAndFetchesRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuaState L = LuaStatePool.create();
        L._openLibs(L.ActivityViewModelLazyKt$viewModels$1);
        // as o.LuaBindings registers the group
        LuaDbBridge bridge = new LuaDbBridge(activity);
        // Both functions get the same bridge, and the script names the same database 'shop' in
        // every call, which is how the fetch sees the rows the inserts wrote.
        new SqlLocalDbFunction(bridge, L, L).register("sql_local_db");
        new SqlFetchJsonFunction(bridge, L, L).register("sql_fetch_json");

        assertEquals(0, L.LdoString(
                "assert(sql_local_db('shop', 'CREATE TABLE sale (item TEXT, qty INTEGER)') == 0)\n"
                + "assert(sql_local_db('shop', 'INSERT INTO sale VALUES (?, ?)', 'tea', 3) == 0)\n"
                + "assert(sql_local_db('shop', 'INSERT INTO sale VALUES (?, ?)', 'milk', 1) == 0)\n"
                + "rows = sql_fetch_json('shop', 'SELECT item, qty FROM sale WHERE qty > ?', 2)\n"
                + "bad, why = sql_local_db('shop', 'INSERT INTO nosuch VALUES (1)')\n"
                + "missing, say = sql_fetch_json('shop')"));

        // The filter qty > 2 keeps tea (3) and drops milk (1), so the JSON array holds one object.
        JSONArray rows = new JSONArray(L.valueOf("rows").getString());
        assertEquals(1, rows.length());
        assertEquals("tea", rows.getJSONObject(0).getString("item"));
        assertEquals(3, rows.getJSONObject(0).getInt("qty"));
        assertEquals("-1", L.valueOf("bad").getString());
        assertEquals(true, L.valueOf("why").getString().contains("nosuch"));
        assertEquals(true, L.valueOf("missing").isNil());
        assertEquals("sql_fetch_json: database name and query needed", L.valueOf("say").getString());
    }
}
