package o;

import android.view.SubMenu;

/**
 * Joins ExtendedMenu and SubMenu so one type meets both interfaces.
 */
public interface SubMenuHolder extends ExtendedMenu, SubMenu {

}
