package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * JavaFunction bound to one name; the first state goes to the superclass, the second is stored
 * with activity and logger.
 */
final class RegisterFunction extends JavaFunction {
    private Activity activity;
    private String functionName;
    private LuaState luaState;
    private ActivityLogger logger;
    private XlaRunner outer;

    RegisterFunction(XlaRunner xlaRunner, LuaState state, LuaState targetState, Activity activity, String functionName, ActivityLogger logger) {
        super(state);
        this.outer = xlaRunner;
        this.luaState = targetState;
        this.activity = activity;
        this.functionName = functionName;
        this.logger = logger;
    }

    /**
     * xip_updateBlackList(): asks the XMS server for the tag blacklist (GCBL; its reply is stored
     * in PendingResultUtil); 0, or -1 when the request could not be made.
     * xip_isThisTagBlacklisted(tagId): 1 when the tag is on the stored blacklist, else 0; -1 and
     * an error text without a tag id.
     */
    @Override
    public int execute() {
        if (functionName.equals("xip_updateBlackList")) {
            // replies and failures go to the script's host (its Lua callbacks), as for xal_xms_init
            XmsRequestManager manager = new XmsRequestManager(logger.activity, null, outer.logSource);
            String key = manager.createRequest("", "GCBL", "");
            L.pushNumber(key.equals("-1") ? -1 : manager.send(key));
            return 1;
        }
        String tagId = LuaArgs.text(L, 1);
        if (tagId.isEmpty()) {
            L.pushNumber(-1);
            L.pushString(functionName + ": tag id missing");
            return 2;
        }
        L.pushNumber(PendingResultUtil.isListed(activity, tagId) ? 1 : 0);
        return 1;
    }
}
