/*
 * Lua-callable function that appends one UTF-8 line to a log file in the activity's files
 * directory, which FetchLoggerFromDeviceFunction reads back.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import java.io.File;
import java.io.FileOutputStream;

public final class StoreLogsFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public StoreLogsFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /** The scripts' log file in the app's files directory. */
    static final String LOG_FILE = "xla_logs.txt";

    /**
     * store_logs(text): appends text as a line to the scripts' log (<filesDir>/xla_logs.txt);
     * returns 0.
     */
    @Override
    public int execute() {
        // The true flag opens the file in append mode so every call adds to it. try-with-resources
        // closes the stream even if the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(this.activity.getFilesDir(), LOG_FILE), true)) {
            // A newline is added per call, so store_logs("a") then store_logs("b") leaves
            // "a\nb\n".
            out.write((LuaArgs.text(L, 1) + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            // Write errors are swallowed, and the script still gets 0.
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        L.pushNumber(0);
        return 1;
    }
}
