package o;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;

import common.ScreenEntry;
import core.LuaBridge;

/** The activity that shows an XLA screen once AppManager has parsed it by screen name. */
public interface ScreenListener {
    void onXlaParsedByScreenName(ArrayList<ScreenEntry> elements, CompiledXLA xla, LuaBridge runner, String screen);
}
