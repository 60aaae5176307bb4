package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The operations a decor toolbar must provide: menu show, hide and dismiss, title and subtitle,
 * icon and logo, navigation mode, options, and animated visibility.
 */
public interface DecorToolbar {
    int getOptions();

    boolean isMenuShowing();

    boolean hideMenu();

    boolean showMenu();

    void setVisibility(int visibility);

    void setTitle(CharSequence title);

    boolean canShowMenu();

    Menu getMenu();

    int getMode();

    ViewAnimation animateVisibility(int visibility, long duration);

    void setOptions(int options);

    void setWindowCallback(Window.Callback callback);

    void setEmbeddedView(EmbeddedView view);

    void setEnabled(boolean enabled);

    Context getContext();

    void setIconResource(int resId);

    void setSubtitle(CharSequence subtitle);

    boolean isExpanded();

    void collapse();

    ViewGroup getViewGroup();

    void dismissMenu();

    void setMode(int mode);

    void setIcon(Drawable icon);

    /**
     * Both callbacks are set together. One handles presenter events and the other handles menu
     * events.
     */
    void setMenuCallbacks(PresenterSupport.Callback presenterCallback, PanelMenu.Callback menuCallback);

    void reset();

    void setHeight(int height);

    void setLogo(Drawable logo);

    void setMenu(Menu menu, PresenterSupport.Callback presenterCallback);

    boolean isMenuPending();
}
