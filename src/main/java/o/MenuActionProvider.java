/*
 * Base class for menu item action providers, keeping a context plus one visibility listener and
 * one reset listener. Subclasses must build the action view; the overload that takes an item
 * ignores it and calls the no-argument one. The defaults report no default action, no submenu,
 * visible, and no visibility override.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class MenuActionProvider {

    private final Context context;

    private VisibilityListener visibilityListener;

    private ResetListener resetListener;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibile);
    }

    public interface ResetListener {
        void onReset();
    }

    public MenuActionProvider(Context context) {
        this.context = context;
    }

    public View onCreateActionView(MenuItem forItem) {
        return onCreateActionView();
    }

    public abstract View onCreateActionView();

    public boolean onPerformDefaultAction() {
        return false;
    }

    public boolean hasSubMenu() {
        return false;
    }

    public void onPrepareSubMenu(SubMenu subMenu) {
    }

    public boolean isVisible() {
        return true;
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean overridesItemVisibility() {
        return false;
    }

    /**
     * Does nothing when no visibility listener is set. Setting a listener replaces the previous
     * one.
     */
    public void notifyVisibilityChanged(boolean isVisible) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isVisible);
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setResetListener(ResetListener listener) {
        resetListener = listener;
    }

    /**
     * Drops both listeners, so later visibility notifications go nowhere.
     */
    public void clearListeners() {
        resetListener = null;
        visibilityListener = null;
    }
}
