/*
 * Lua-callable function that dismisses the progress dialog kept in ShowProgressFunction.progress.
 * It returns no values.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class HideDisplayScreenFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public HideDisplayScreenFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * hideDisplayScreen(): takes away the progress notice ShowProgress put up.
     */
    @Override
    public int execute() {
        final android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        if (activity == null) {
            return 0;
        }
        // Dialogs must be handled on the UI thread, and the script may run elsewhere. Posting also
        // queues this behind any ShowProgress already posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ShowProgressFunction.progress != null && ShowProgressFunction.progress.isShowing()) {
                    ShowProgressFunction.progress.dismiss();
                }
                // Clearing the static reference releases the dialog and its activity, and makes a
                // second hide do nothing.
                ShowProgressFunction.progress = null;
            }
        });
        return 0;
    }
}
