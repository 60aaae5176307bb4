package o;

import com.google.gson.reflect.TypeToken;
import com.solsafen.xippos.models.XLAData;

import java.util.List;

/**
 * A TypeToken of XLAData lists bound to a single XlaUpdate.
 */
final class XlaUpdateXlaListCache extends TypeToken<List<XLAData>> {
    private XlaUpdate xlaUpdate;

    XlaUpdateXlaListCache(XlaUpdate xlaUpdate) {
        this.xlaUpdate = xlaUpdate;
    }
}
