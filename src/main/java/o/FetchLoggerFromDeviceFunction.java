/*
 * Lua-callable function that returns the whole log file written by StoreLogsFunction, read as
 * UTF-8 from the controller activity's files directory. It returns "" when there is no activity or
 * no file, or when reading fails.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import java.io.File;

public final class FetchLoggerFromDeviceFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public FetchLoggerFromDeviceFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * fetchLoggerFromDevice(): the text the scripts stored with store_logs (the file
     * <filesDir>/xla_logs.txt), "" when there is none.
     */
    @Override
    public int execute() {
        android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        String text = "";
        if (activity != null) {
            // Uses StoreLogsFunction.LOG_FILE so the writer and this reader always address the
            // same file.
            File file = new File(activity.getFilesDir(), StoreLogsFunction.LOG_FILE);
            try {
                if (file.exists()) {
                    // Reads the entire file into memory in one go, so the result grows with
                    // everything logged so far.
                    text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
                }
            } catch (java.io.IOException e) {
                // A read failure leaves text as "". The stack trace is printed only when
                // DebugConfig.enabled is set.
                if (DebugConfig.enabled) {
                    e.printStackTrace();
                }
            }
        }
        L.pushString(text);
        return 1;
    }
}
