package app;

import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;

/** The JSON form of one screen's XML: its root element {@code <screen>}. */
public class ScreenBinder {
    public Screen screen;
}
