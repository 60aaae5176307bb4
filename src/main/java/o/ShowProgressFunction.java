/*
 * Lua-callable function that replaces the single progress dialog with a new one showing the given
 * text, or just removes it when the text is empty. The dialog is held in a static field shared
 * with HideDisplayScreenFunction.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.app.ProgressDialog;

public final class ShowProgressFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public ShowProgressFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /** The progress notice on screen, or null. */
    static android.app.ProgressDialog progress;

    /**
     * ShowProgress(text): shows a progress notice with text on the host screen; an empty text takes
     * it away.
     */
    @Override
    public int execute() {
        final android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        final String text = LuaArgs.text(L, 1);
        if (activity == null) {
            return 0;
        }
        // Posts to the UI thread because dialogs must be created and dismissed there; text and
        // activity are captured final for the Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The old dialog is dismissed first so at most one exists. Two ShowProgress calls
                // leave only the second text visible.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                progress = null;
                // Nothing is shown for a finishing activity, since its window is going away.
                if (!text.isEmpty() && !activity.isFinishing()) {
                    progress = new ProgressDialog(activity);
                    progress.setMessage(text);
                    // Not cancelable, so the back key does not remove it; hideDisplayScreen or an
                    // empty ShowProgress does.
                    progress.setCancelable(false);
                    progress.show();
                }
            }
        });
        return 0;
    }
}
