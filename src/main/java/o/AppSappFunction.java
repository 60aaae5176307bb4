/*
 * Lua-callable function that lists the files in the XLA store and turns each ".xla" name into an
 * XLAData entry. It hands that list to the owner's shared result converter to start the sync, and
 * the script always gets 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import com.solsafen.xippos.models.XLAData;
import java.io.File;
import java.util.ArrayList;

public final class AppSappFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public AppSappFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * xal_AppSAPP(): starts the XLA update (SAPP, then GAPP, DAPP, SDAPP) for the XLAs installed
     * under <filesDir>/xlas; returns 0.
     */
    @Override
    public int execute() {
        ArrayList<XLAData> installed = new ArrayList<>();
        File[] files = XlaStore.listXlaFiles(this.activity);
        // A null listing leaves the list empty, and startSync is still called with it.
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".xla")) {
                    XLAData xla = new XLAData();
                    // Drops the four-character ".xla" suffix, so "pay.xla" becomes the XLA name
                    // "pay". Other files in the directory are skipped.
                    xla.setXla(name.substring(0, name.length() - 4));
                    installed.add(xla);
                }
            }
        }
        // The shared converter state is set just before startSync, so the sync uses this call's
        // activity and configuration.
        this.owner.resultConverter.activity = this.activity;
        this.owner.resultConverter.connectionConfig = this.owner.configuration;
        this.owner.resultConverter.startSync(installed);
        L.pushNumber(0);
        return 1;
    }
}
