package common;

import android.app.Activity;

public final class LuaDbBridge {

    private static DbManager dbManager=null;
    public String tag="XipPOS : " + getClass().getSimpleName();

    public LuaDbBridge(Activity appContext){
        // All bridges share one DbManager bound to the first activity passed.
        if(dbManager==null){
            dbManager =new DbManager(appContext);
        }
    }

    /** The shared local databases the SQL functions work on. */
    DbManager getDbManager() {
        return dbManager;
    }

}
