package o;

import androidx.core.internal.view.SupportMenu;
import android.view.SubMenu;

/**
 * Joins SupportMenu and SubMenu so one type meets both interfaces.
 */
public interface SubMenuHolder extends SupportMenu, SubMenu {

}
