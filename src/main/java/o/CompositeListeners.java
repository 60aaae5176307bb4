/*
 * Holds listeners in a copy-on-write list, so iterating sees a stable snapshot while entries
 * change.
 */
package o;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeListeners {
    public final List<Listener> items = new CopyOnWriteArrayList();
    private volatile boolean disposed = false;
}
