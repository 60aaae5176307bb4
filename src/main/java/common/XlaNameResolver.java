package common;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.HashMap;

/**
 * Resolves a name written in an XLA's menus: "#key" or "xla:key" names one of the XLA's strings
 * (a bare key is taken in the XLA's own name space) and gives that string; any other name, or a
 * key the XLA lacks, is given back as written.
 */
public final class XlaNameResolver {

    private XlaNameResolver() {
    }

    public static String resolve(String name, CompiledXLA xla) {
        if (name == null || xla == null) {
            return name;
        }
        String key = name.startsWith("#") ? name.substring(1) : name;
        if (!key.contains(":")) {
            key = xla.getXlaName() + ":" + key;
        }
        HashMap<String, String> strings = new HashMap<>();
        if (xla.getGlobalStringMap() != null) {
            strings.putAll(xla.getGlobalStringMap());
        }
        if (xla.getLocalStringMap() != null) {
            strings.putAll(xla.getLocalStringMap());
        }
        String value = strings.get(key);
        return value != null ? value : name;
    }
}
