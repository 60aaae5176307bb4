/*
 * Runs an action bar on top of a Toolbar. The toolbar is wrapped in a setNegativeButton held as
 * toolbarWrapper, and title, icon and display-option calls are forwarded to it. Menu items come
 * from the window callback: getMenu installs PanelCallback and MenuCallback on first use.
 * menuRefresher clears and rebuilds the menu through onCreatePanelMenu and onPreparePanel whenever
 * valueOf() hands it to the toolbar view. Item clicks and panel opening and closing are reported
 * back to the same window callback.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

final class addOnTrimMemoryListener extends access$onBackPressed$s1027565324 {
    boolean menuCreated;
    private boolean menuPrepared;
    final RestrictTo$Scope toolbarWrapper;
    final Window.Callback windowCallback;
    private boolean visible;
    private ArrayList<access$onBackPressed$s1027565324.HWType> listeners = new ArrayList<>();
    /**
     * Item-change dispatch is paused while the menu is rebuilt and resumed in finally, even if a
     * callback throws. When either callback returns false the menu is cleared, so no partial items
     * remain.
     */
    private final Runnable menuRefresher = new Runnable() {
        @Override
        public final void run() {
            addOnTrimMemoryListener listener = addOnTrimMemoryListener.this;
            Menu menu = listener.getMenu();
            onPreparePanel panel = menu instanceof onPreparePanel ? (onPreparePanel) menu : null;
            if (panel != null) {
                panel.stopDispatchingItemsChanged();
            }
            try {
                menu.clear();
                if (!listener.windowCallback.onCreatePanelMenu(0, menu) || !listener.windowCallback.onPreparePanel(0, null, menu)) {
                    menu.clear();
                }
            } finally {
                if (panel != null) {
                    panel.startDispatchingItemsChanged();
                }
            }
        }
    };
    private final Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            // Forwards toolbar item clicks to the window callback as feature 0.
            return addOnTrimMemoryListener.this.windowCallback.onMenuItemSelected(0, menuItem);
        }
    };
    final addMenuProvider.RemoteActionCompatParcelizer menuHostCallback = new ViewFactory();

    final class MenuCallback implements onPreparePanel.HWType {
        @Override
        public final boolean onMenuItemSelected(onPreparePanel panel, MenuItem menuItem) {
            return false;
        }

        @Override
        public final void onMenuModeChange(onPreparePanel panel) {
            // When the wrapper's ActivityViewModelLazyKt$viewModels$4 check is true, the window
            // callback hears that the panel closed. Otherwise it hears that the panel opened, but
            // only if onPreparePanel accepts the menu.
            if (addOnTrimMemoryListener.this.toolbarWrapper.ActivityViewModelLazyKt$viewModels$4()) {
                addOnTrimMemoryListener.this.windowCallback.onPanelClosed(108, panel);
                return;
            }
            if (addOnTrimMemoryListener.this.windowCallback.onPreparePanel(0, null, panel)) {
                addOnTrimMemoryListener.this.windowCallback.onMenuOpened(108, panel);
            }
        }
    }

    @Override
    public final void HWType(boolean z) {
    }

    @Override
    public final void values(boolean z) {
    }

    addOnTrimMemoryListener(Toolbar toolbar, CharSequence charSequence, Window.Callback callback) {
        // The wrapper receives the window callback and the initial title before any menu is built.
        // The toolbar's own item clicks go through menuItemListener.
        this.toolbarWrapper = new setNegativeButton(toolbar, false);
        this.windowCallback = (Window.Callback) callback;
        this.toolbarWrapper.ReaderException(callback);
        toolbar.setOnMenuItemClickListener(this.menuItemListener);
        this.toolbarWrapper.RemoteActionCompatParcelizer(charSequence);
    }

    @Override
    public final Context ReaderException() {
        return this.toolbarWrapper.RemoteActionCompatParcelizer();
    }

    @Override
    public final void RemoteActionCompatParcelizer(Drawable drawable) {
        this.toolbarWrapper.values(drawable);
    }

    @Override
    public final void values(int i) {
        this.toolbarWrapper.RemoteActionCompatParcelizer(i);
    }

    @Override
    public final void valueOf(Configuration configuration) {
        super.valueOf(configuration);
    }

    @Override
    public final void valueOf(CharSequence charSequence) {
        this.toolbarWrapper.HWType(charSequence);
    }

    @Override
    public final void RemoteActionCompatParcelizer(CharSequence charSequence) {
        this.toolbarWrapper.RemoteActionCompatParcelizer(charSequence);
    }

    @Override
    public final int values() {
        return this.toolbarWrapper.ReaderException();
    }

    @Override
    public final boolean IconCompatParcelizer() {
        return this.toolbarWrapper.ActivityViewModelLazyKt$viewModels$factoryPromise$1();
    }

    @Override
    public final boolean RemoteActionCompatParcelizer() {
        return this.toolbarWrapper.write();
    }

    @Override
    public final boolean valueOf() {
        // Drops any run of menuRefresher still queued on the toolbar view before handing it over
        // again, so repeated calls do not stack refreshes; the method always reports true.
        this.toolbarWrapper.read().removeCallbacks(this.menuRefresher);
        setChildDrawingOrderCallback.HWType(this.toolbarWrapper.read(), this.menuRefresher);
        return true;
    }

    @Override
    public final boolean HWType() {
        // Returns true only when the wrapper's ResultReceiver check passes, after calling the
        // wrapper's valueOf.
        if (this.toolbarWrapper.ResultReceiver()) {
            this.toolbarWrapper.valueOf();
            return true;
        }
        return false;
    }

    @Override
    public final boolean HWType(KeyEvent keyEvent) {
        // Acts on key release only (KeyEvent.ACTION_UP is 1), yet reports every event as handled.
        if (keyEvent.getAction() == 1) {
            this.toolbarWrapper.ActivityViewModelLazyKt$viewModels$factoryPromise$1();
        }
        return true;
    }

    @Override
    public final boolean values(int i, KeyEvent keyEvent) {
        Menu menu = getMenu();
        if (menu != null) {
            // With no event the device id is -1, the virtual keyboard. Qwerty mode is on unless
            // that keyboard's type is 1, KeyCharacterMap.NUMERIC.
            menu.setQwertyMode(KeyCharacterMap.load(keyEvent != null ? keyEvent.getDeviceId() : -1).getKeyboardType() != 1);
            return menu.performShortcut(i, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final void valueOf(boolean z) {
        // Sets or clears display option bit 4, keeping the other bits.
        int option = z ? 4 : 0;
        // Example: with current options 22 (binary 10110), false writes 18 and true writes 22
        // back; bits other than 4 are never touched.
        int current = this.toolbarWrapper.ReaderException();
        this.toolbarWrapper.ReaderException(option & 4 | current & ~4);
    }

    @Override
    final void read() {
        // Cancels a refresh queued by valueOf() that has not run yet.
        this.toolbarWrapper.read().removeCallbacks(this.menuRefresher);
    }

    @Override
    public final void ReaderException(boolean z) {
        // Only a real change of visibility is recorded.
        if (z == this.visible) {
            return;
        }
        this.visible = z;
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i);
        }
    }

    final Menu getMenu() {
        // The callbacks are installed only on the first call; later calls just return the
        // wrapper's menu.
        if (!this.menuPrepared) {
            this.toolbarWrapper.valueOf(new PanelCallback(), new MenuCallback());
            this.menuPrepared = true;
        }
        return this.toolbarWrapper.IconCompatParcelizer();
    }

    final class PanelCallback implements onTrimMemory.ReaderException {
        private boolean dispatching;

        PanelCallback() {
        }

        @Override
        public final void HWType(onPreparePanel panel, boolean z) {
            // The dispatching flag makes a nested call, made while the wrapper or onPanelClosed is
            // still running, return at once instead of closing twice.
            if (this.dispatching) {
                return;
            }
            this.dispatching = true;
            addOnTrimMemoryListener.this.toolbarWrapper.values();
            addOnTrimMemoryListener.this.windowCallback.onPanelClosed(108, panel);
            this.dispatching = false;
        }

        @Override
        public final boolean HWType(onPreparePanel panel) {
            // Reports the panel as opened and always returns true.
            addOnTrimMemoryListener.this.windowCallback.onMenuOpened(108, panel);
            return true;
        }
    }

    final class ViewFactory implements addMenuProvider.RemoteActionCompatParcelizer {
        @Override
        public final boolean ReaderException(int i) {
            // Only panel 0 triggers the wrapper's invoke, and only once per listener because
            // menuCreated stays true; the method returns false in every case.
            if (i == 0 && !addOnTrimMemoryListener.this.menuCreated) {
                addOnTrimMemoryListener.this.toolbarWrapper.invoke();
                addOnTrimMemoryListener.this.menuCreated = true;
            }
            return false;
        }

        @Override
        public final View values(int i) {
            // Panel 0 gets a fresh, empty View in the wrapper's context; other ids get null.
            if (i == 0) {
                return new View(addOnTrimMemoryListener.this.toolbarWrapper.RemoteActionCompatParcelizer());
            }
            return null;
        }

        ViewFactory() {
        }
    }
}
