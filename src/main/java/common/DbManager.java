package common;

import android.app.Activity;

import java.util.HashMap;

/**
 * Holds the activity it was given; the constructor opens nothing.
 */
public final class DbManager {

    private Activity context=null;
    private String tag="XipDBManager";
    private int version = 0;


    public DbManager(Activity appContext){
        context=appContext;
        HashMap<String, String> mapDbNames = new HashMap<String, String>();

    }

}
