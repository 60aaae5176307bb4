/*
 * Receives the parse result of the load that AppManager.loadXla defers while a non-zero state is
 * recorded. When the XLA's meta marks a direct call with the exact value "true", it clears the
 * owner's deferral flag and runs the main script with the owner's three extras; otherwise nothing
 * happens. The owner's xlaName is taken from the owner's current XLA, not from the one just
 * parsed.
 */
package o;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.ScreenEntry;

import java.util.ArrayList;

final class XlaLoadCallback implements XlaLoader.XlaListener {

    private AppManager owner;

    XlaLoadCallback(AppManager obj){
        owner = obj;
    }

    @Override
    public final void onXlaParsed(ArrayList<ScreenEntry> responseElements, CompiledXLA xla) {
        ScriptOption scriptInfo = xla.getMetaFile().meta.script.directCall;

        if(scriptInfo != null && scriptInfo.value.equals("true")){
            owner.xlaName = owner.currentXla.getXlaName();
            // With the flag cleared, a later onStateChanged(0) no longer resumes the deferred load
            // through the owner's normal path.
            owner.blackListPending = false;

            String script = xla.getMetaFile().meta.entry.mainScript;

            owner.writer.invokeFunction(owner.activity,
                    script, xla,
                    owner.extraFirst, owner.extraSecond, owner.sourceTag);
        }
    }

    @Override
    public final void onXlaParsedByScreenName(ArrayList<ScreenEntry> responseElements, CompiledXLA xla) {

    }
}
