/*
 * Dispatches each lifecycle event using per-class info from the shared setRecyclerView.values
 * cache, looked up once at construction. Handlers registered for the specific event run first,
 * then those registered for ON_ANY.
 */
package o;

import androidx.lifecycle.Lifecycle;

/**
 * Forwards lifecycle events to the callbacks registered for the wrapped object's class.
 */
@Deprecated
final class LegacyEventObserver implements stop {

    private final Object target;
    private final setRecyclerView.RemoteActionCompatParcelizer info;

    LegacyEventObserver(Object wrapped) {
        target = wrapped;
        setRecyclerView cache = setRecyclerView.values;
        Class targetClass = target.getClass();
        setRecyclerView.RemoteActionCompatParcelizer cached = cache.RemoteActionCompatParcelizer.get(targetClass);
        // Reuses the cached info for the class when present; otherwise valueOf builds it, with
        // null as the second argument.
        this.info = cached == null ? cache.valueOf(targetClass, null) : cached;
    }

    @Override
    public final void values(clearTmpDetachFlag source, Lifecycle.Event event) {
        setRecyclerView.RemoteActionCompatParcelizer info = this.info;
        Object target = this.target;
        setRecyclerView.RemoteActionCompatParcelizer.values(info.HWType.get(event), source, event, target);
        setRecyclerView.RemoteActionCompatParcelizer.values(info.HWType.get(Lifecycle.Event.ON_ANY), source, event, target);
    }
}
