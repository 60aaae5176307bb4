/*
 * Keeps an ordered list of menu providers and passes menu creation, preparation and item selection
 * to each one in list order. Each provider can also have a lifecycle observer, held with its
 * Lifecycle in the entries map. Registering a provider again detaches its old observer first, and
 * removing it detaches the observer and drops the provider from the list. invalidateMenuCallback
 * is run after the list changes in addMenuProvider(provider, owner) and removeMenuProvider.
 */
package o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderRegistry {
    /**
     * Copy-on-write, so the loops below iterate over a snapshot and are unaffected by providers
     * being added or removed while they run.
     */
    public final CopyOnWriteArrayList<MenuProvider> providers = new CopyOnWriteArrayList();

    /**
     * Holds at most one container per provider. Replacing an entry always removes the old observer
     * from its lifecycle first.
     */
    private final Map<MenuProvider, MenuProviderRegistry.LifecycleContainer> entries = new HashMap();
    public final Runnable invalidateMenuCallback;

    /**
     * Constructing a container also attaches the observer to the lifecycle.
     */
    static final class LifecycleContainer {
        final Lifecycle lifecycle;
        /**
         * Not final, because it is set to null when the container is detached.
         */
        LifecycleEventObserver observer;

        LifecycleContainer(Lifecycle lifecycle, LifecycleEventObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            lifecycle.addObserver(observer);
        }
    }

    public MenuProviderRegistry(Runnable invalidateMenuCallback) {
        this.invalidateMenuCallback = invalidateMenuCallback;
    }


    public final void prepareMenu(Menu menu) {
        Iterator iterator = this.providers.iterator();

        while (iterator.hasNext()) {
            ((MenuProvider) iterator.next()).onPrepareMenu(menu);
        }
    }

    public final void createMenu(Menu menu, MenuInflater inflater) {
        Iterator iterator = this.providers.iterator();

        while (iterator.hasNext()) {
            ((MenuProvider) iterator.next()).onCreateMenu(menu, inflater);
        }
    }

    /**
     * Returns true at the first provider that handles the item; later providers are not asked. An
     * empty list returns false.
     */
    public final boolean menuItemSelected(MenuItem item) {
        Iterator iterator = this.providers.iterator();

        MenuProvider provider;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            provider = (MenuProvider) iterator.next();
        } while (!provider.onMenuItemSelected(item));

        return true;
    }

    /**
     * Adds the provider and runs the invalidate callback at once, then binds a MenuEventObserver
     * to the owner's lifecycle.
     */
    public final void addMenuProvider(MenuProvider provider, LifecycleHost owner) {
        this.providers.add(provider);
        this.invalidateMenuCallback.run();
        Lifecycle lifecycle = owner.getLifecycle();
        MenuProviderRegistry.LifecycleContainer container = (MenuProviderRegistry.LifecycleContainer) this.entries.remove(provider);
        if (container != null) {
            container.lifecycle.removeObserver(container.observer);
            container.observer = null;
        }

        MenuEventObserver observer = new MenuEventObserver(this, provider);
        this.entries.put(provider, new MenuProviderRegistry.LifecycleContainer(lifecycle, observer));
    }

    /**
     * Unlike the other overload, this neither adds the provider to the list nor runs the
     * invalidate callback itself. It only binds a MenuStateObserver carrying the given state.
     */
    public final void addMenuProvider(MenuProvider provider, LifecycleHost owner, Lifecycle.State state) {
        Lifecycle lifecycle = owner.getLifecycle();
        MenuProviderRegistry.LifecycleContainer container = (MenuProviderRegistry.LifecycleContainer) this.entries.remove(provider);
        if (container != null) {
            container.lifecycle.removeObserver(container.observer);
            container.observer = null;
        }

        MenuStateObserver observer = new MenuStateObserver(this, state, provider);
        this.entries.put(provider, new MenuProviderRegistry.LifecycleContainer(lifecycle, observer));
    }

    public final void removeMenuProvider(MenuProvider provider) {
        this.providers.remove(provider);
        MenuProviderRegistry.LifecycleContainer container = (MenuProviderRegistry.LifecycleContainer) this.entries.remove(provider);
        if (container != null) {
            container.lifecycle.removeObserver(container.observer);
            container.observer = null;
        }

        // Runs after both the list removal and the observer detach, so the callback sees the
        // provider fully gone.
        this.invalidateMenuCallback.run();
    }
}
