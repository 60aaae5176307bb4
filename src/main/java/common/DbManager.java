package common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The local SQL databases the XLA scripts keep (sql_local_db, sql_fetch_json): each is an SQLite
 * file of the app named after the script's database name, opened on first use and kept open.
 * Statements and queries run with the script's values as bound arguments.
 */
public final class DbManager {

    private Activity context=null;
    private String tag="XipDBManager";
    private int version = 0;
    private final HashMap<String, SQLiteDatabase> databases = new HashMap<>();


    public DbManager(Activity appContext){
        context=appContext;
        HashMap<String, String> mapDbNames = new HashMap<String, String>();

    }

    private synchronized SQLiteDatabase open(String dbName) {
        SQLiteDatabase db = databases.get(dbName);
        if (db == null || !db.isOpen()) {
            db = context.getApplicationContext().openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
            databases.put(dbName, db);
        }
        return db;
    }

    /** Runs one SQL statement (create, insert, update, delete ...) on the database dbName. */
    public void execute(String dbName, String sql, Object[] args) {
        open(dbName).execSQL(sql, args);
    }

    /** Runs a query on the database dbName; the rows as a JSON array of objects keyed by column. */
    public String fetchJson(String dbName, String query, String[] args) throws JSONException {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = open(dbName).rawQuery(query, args)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        }
        return rows.toString();
    }

}
