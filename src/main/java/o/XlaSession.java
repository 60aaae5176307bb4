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

    private XlaSession() {
    }

    public static synchronized XlaStatus getStatus() {
        return status;
    }

    public static synchronized void setStatus(XlaStatus value) {
        status = value;
    }
}
