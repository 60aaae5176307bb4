/*
 * Delivers bus events to the handlers registered for each event's type, each through the Executor
 * stored with that handler. Until drainQueue runs, events are buffered in pendingEvents.
 * drainQueue detaches the buffer under the lock, sets it to null and then dispatches the buffered
 * events in order. From then on, dispatch delivers directly.
 */
package app;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class ListenerDispatcher implements EventRegistry, EventPublisher {

    /**
     * Event class maps to that type's handlers, each paired with the Executor that runs its
     * delivery.
     */
    private final Map<Class<?>, ConcurrentHashMap<BusEventHandler<Object>, Executor>> listenerMap = 
        new HashMap<>();

    private Queue<BusEvent<?>> pendingEvents = new ArrayDeque<>(); // may be null

    private final Executor executor;

    ListenerDispatcher(Executor executor) {
        this.executor = executor;
    }

    private void dispatch(final BusEvent<?> event) {
        synchronized (this) {
            // Events are queued until drainQueue() has run
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        // Delivery happens outside the lock; iterating a ConcurrentHashMap entry view tolerates
        // registrations made during the loop.
        for (Map.Entry<BusEventHandler<Object>, Executor> entry : getListeners(event)) {
            Executor executor = entry.getValue();
            executor.execute(new EventDeliveryTask(entry, event));
        }
    }

    static void checkHandler(Map.Entry entry) {
        BusEventHandler key = (BusEventHandler) entry.getKey();
    }

    private Set<Map.Entry<BusEventHandler<Object>, Executor>> getListeners(BusEvent<?> event) {
        synchronized (this) {
            Map<BusEventHandler<Object>, Executor> map = listenerMap.get(event.type);
            // With no handlers for the type the set is empty, and the event is not delivered.
            return map == null ? Collections.emptySet() : map.entrySet();
        }
    }

    final void drainQueue() {
        Queue<BusEvent<?>> queue;
        synchronized (this) {
            queue = pendingEvents;
            if (queue != null) {
                // Nulling the buffer before dispatching means the dispatch calls below deliver
                // instead of re-queuing; a second drainQueue call finds null and does nothing.
                pendingEvents = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            Iterator<BusEvent<?>> it = queue.iterator();
            while (it.hasNext()) {
                dispatch(it.next());
            }
        }
    }
}
