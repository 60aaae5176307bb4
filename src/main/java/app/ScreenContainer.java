/*
 * Wraps a single Screen; toString prints it inside a ClassPojo label.
 */
package app;

import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;

public class ScreenContainer {
    public Screen screen;

    @Override
    public String toString() {
        return "ClassPojo [screen = "+screen+"]";
    }
}
