/*
 * Lua-callable function that opens a URL with an ACTION_VIEW intent from the controller's
 * activity. It returns no values.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Intent;
import android.net.Uri;

public final class DisplayExternUiFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public DisplayExternUiFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * display_extern_ui(url): shows an outside page (a web address) in the device's viewer.
     */
    @Override
    public int execute() {
        android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        String url = LuaArgs.text(L, 1);
        // With no activity or an empty URL nothing is started, and the script cannot tell, since
        // nothing is returned.
        if (activity != null && !url.isEmpty()) {
            // Uri.parse does no validation, so the text reaches the intent exactly as the script
            // gave it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return 0;
    }
}
