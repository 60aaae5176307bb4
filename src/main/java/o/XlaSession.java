package o;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.HashMap;

/**
 * Process-wide state of the XLA engine: the compiled XLAs by name, the XLA that runs now (whose
 * strings a CompiledXLA also hands out under their bare keys) and its status.
 */
public final class XlaSession {
    public static final HashMap<String, CompiledXLA> xlaCache = new HashMap<>();
    public static String currentXlaName;
    /** The Lua scripts' session values (Set/Get/ClearSessionValue), kept until the process ends. */
    public static final HashMap<String, String> sessionValues = new HashMap<>();
    private static XlaStatus status = new XlaStatus();
    /** True while the running XLA was opened from a menu entry rather than from the home screen. */
    public static boolean xlaLaunchedFromMenu;

    private XlaSession() {
    }

    public static synchronized XlaStatus getStatus() {
        return status;
    }

    public static synchronized void setStatus(XlaStatus value) {
        status = value;
    }

    /** Forgets the running XLA when its host closes: no current name, a fresh status. */
    public static synchronized void reset() {
        currentXlaName = null;
        status = new XlaStatus();
        xlaLaunchedFromMenu = false;
    }
}
