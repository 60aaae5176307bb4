package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.core.view.ViewPropertyAnimatorCompat;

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

    ViewPropertyAnimatorCompat animateVisibility(int visibility, long duration);

    void setOptions(int options);

    void setWindowCallback(Window.Callback callback);

    void setEmbeddedView(ScrollingTabContainerView view);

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
    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    void reset();

    void setHeight(int height);

    void setLogo(Drawable logo);

    void setMenu(Menu menu, MenuPresenter.Callback presenterCallback);

    boolean isMenuPending();
}
