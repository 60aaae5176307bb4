package o;

import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

/** Helpers for the menu entries MenuRegistry builds. */
public final class MenuUtils {
    private MenuUtils() {
    }

    /**
     * An entry that opens an XLA: not a category header, not a native screen and not the head of a
     * submenu (those are the three other kinds MenuRegistry makes).
     */
    public static boolean isXlaItem(MenuDetails details) {
        return !details.isCategory() && !details.isNative() && !details.isSubmenuHead();
    }
}
