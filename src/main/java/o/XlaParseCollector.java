/*
 * Receives parse callbacks from XlaLoader and turns each compiled XLA into an XLAData record. Each
 * record carries the XLA's name and its package name and version from the meta file, and is
 * appended to the owning XlaLoadTask's results list.
 */
package o;

import com.solsafen.xippos.models.XLAData;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.ScreenEntry;

import java.util.ArrayList;

final class XlaParseCollector implements XlaLoader.XlaListener {
    private XlaLoadTask owner;

    XlaParseCollector(XlaLoadTask o) {
        owner = o;
    }

    @Override
    public final void onXlaParsed(ArrayList<ScreenEntry> parsedElements, CompiledXLA compiledXLA) {
        XLAData xlaData = new XLAData();
        xlaData.setFt("1");
        xlaData.setXla(compiledXLA.getXlaName());
        xlaData.setXpkg(compiledXLA.getMetaFile().meta.packages.info.name);
        xlaData.setXver(compiledXLA.getMetaFile().meta.packages.info.ver);
        owner.results.add(xlaData);
    }

    @Override
    public final void onXlaParsedByScreenName(ArrayList<ScreenEntry> parsedElements, CompiledXLA compiledXLA) {

    }
}
