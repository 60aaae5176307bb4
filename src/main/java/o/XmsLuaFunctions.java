/*
 * Registers each command name in commandNames on a LuaState as a LuaRegistrationFunction bound to
 * the activity and an ActivityBridge. With a controller set, the bridge comes from that
 * controller. Without one, a new bridge for the activity is stored in PosSession and used. In both
 * paths, registration errors are caught and dropped after every name was tried, so a script may
 * find some names missing.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class XmsLuaFunctions {
    private final String xalXmsAddHeaderParams = "xal_xms_add_header_params";
    private final String xipDeepLinkGenerate = "xip_deep_link_generate";
    private final String xalXmsAddParams = "xal_xms_add_params";
    private final String xipLaunchUrl = "xip_launchUrl";
    private final String autobootEnable = "autoboot_enable";
    /**
     * These are the names handed to scripts. LuaRegistrationFunction.execute switches on the name,
     * and a name with no case there returns no results.
     */
    private String[] commandNames = {"xal_xms_init", "xal_xms_getcontentType", "xal_xms_add_params", "xal_xms_request", "xal_xms_get_params", "xal_xms_deInit", "xal_CheckUpdates", "xal_CancelUpdates", "xal_xms_refresh", "xip_gsm_restart_device", "xip_power_down", "autoboot_enable", "xip_display_draw_solid_rect", "xip_display_lcd_set_font", "xip_display_lcd_show_string", "xip_display_lcd_update_screen", "xal_xms_getCurrentDateTime", "xal_xms_timeStamp", "xal_xms_getCurrentDate", "xal_xms_setURL", "isNetworkAvailable", "xal_xms_GetTxnCount", "xal_xms_GetTxnDetails", "xal_xms_setIMSInum", "xal_xms_get_GPSLocation", "xal_xms_add_header_params", "xal_xms_isSIMAvailable", "xip_updateBlackList", "xip_isThisTagBlacklisted", "xip_launchUrl", "xip_UploadFile", "wifi_hotspot_init", "xal_xms_make_response", "xal_xms_response", "wifi_hotspot_deinit", "xip_deep_link_generate", "xip_encrypt_sha"};
    private final String isNetworkAvailable = "isNetworkAvailable";
    private final String tag = ("XipPOS : " + getClass().getSimpleName());
    /**
     * May be null, in which case registerFunctions takes the session path.
     */
    XlaController telemetryConfiguration;
    private final String wifiHotspotDeinit = "wifi_hotspot_deinit";
    private final String wifiHotspotInit = "wifi_hotspot_init";
    private final String xalCancelUpdates = "xal_CancelUpdates";
    private final String xalCheckUpdates = "xal_CheckUpdates";
    private final String xalXmsDeInit = "xal_xms_deInit";
    private final String xalXmsGetContentType = "xal_xms_getcontentType";
    private final String xalXmsGetCurrentDate = "xal_xms_getCurrentDate";
    private final String xalXmsGetCurrentDateTime = "xal_xms_getCurrentDateTime";
    private final String xalXmsGetGpsLocation = "xal_xms_get_GPSLocation";
    private final String xalXmsGetParams = "xal_xms_get_params";
    private final String xalXmsGetTxnCount = "xal_xms_GetTxnCount";
    private final String xalXmsGetTxnDetails = "xal_xms_GetTxnDetails";
    private final String xalXmsInit = "xal_xms_init";
    private final String xalXmsIsSimAvailable = "xal_xms_isSIMAvailable";
    private final String xalXmsMakeResponse = "xal_xms_make_response";
    private final String xalXmsRefresh = "xal_xms_refresh";
    private final String xalXmsRequest = "xal_xms_request";
    private final String xalXmsResponse = "xal_xms_response";
    private final String xalXmsSetImsiNum = "xal_xms_setIMSInum";
    private final String xalXmsSetUrl = "xal_xms_setURL";
    private final String xalXmsTimeStamp = "xal_xms_timeStamp";
    private final String xipDisplayDrawSolidRect = "xip_display_draw_solid_rect";
    private final String xipDisplayLcdSetFont = "xip_display_lcd_set_font";
    private final String xipDisplayLcdShowString = "xip_display_lcd_show_string";
    private final String xipDisplayLcdUpdateScreen = "xip_display_lcd_update_screen";
    private final String xipEncryptSha = "xip_encrypt_sha";
    private final String xipGsmRestartDevice = "xip_gsm_restart_device";
    private final String xipIsThisTagBlacklisted = "xip_isThisTagBlacklisted";
    private final String xipPowerDown = "xip_power_down";
    private final String xipUpdateBlackList = "xip_updateBlackList";
    private final String xipUploadFile = "xip_UploadFile";

    public XmsLuaFunctions(XlaController telemetryConfiguration) {
        this.telemetryConfiguration = telemetryConfiguration;
    }

    public final void registerFunctions(Activity activity, LuaState luaState, CompiledXLA compiledXLA) {
        compiledXLA.getXlaName();
        boolean debug = DebugConfig.enabled;
        PosSession session = PosSession.getInstance();
        // Read once into a local, so the null check and the use see the same controller.
        XlaController configuration = this.telemetryConfiguration;
        if (configuration != null) {
            try {
                // A LuaException skips only the failing name; the names after it are still
                // registered.
                registerFunctions(activity, luaState, this.commandNames, configuration.getActivityBridge());
                return;
            } catch (LuaException e) {
                boolean debugOnError = DebugConfig.enabled;
                return;
            }
        }
        // Without a configuration, a new bridge for this activity is kept in the session
        session.activityBridge = new ActivityBridge(activity);
        try {
            registerFunctions(activity, luaState, this.commandNames, session.activityBridge);
        } catch (LuaException e) {
            boolean debugOnError = DebugConfig.enabled;
        }
    }

    // Registers every command name as a Lua function; a name that fails does not stop the names
    // after it, and the first failure is thrown once all were tried.
    private void registerFunctions(Activity activity, LuaState luaState, String[] names, ActivityBridge bridge) throws LuaException {
        // Keeps only the first failure; later ones are discarded.
        LuaException failure = null;
        for (String name : names) {
            try {
                // The same LuaState is passed as both states, and each function object keeps its
                // name so execute can dispatch on it.
                new LuaRegistrationFunction(this, luaState, luaState, activity, name, bridge).valueOf(name);
            } catch (LuaException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        // Thrown only after the loop, so one bad name cannot block the rest; for example, if the
        // third and fifth names fail, all others register and the third name's exception is
        // thrown.
        if (failure != null) {
            throw failure;
        }
    }
}
