/*
 * Closeable store of events grouped by EventContext: records go in through store, loadEvents
 * returns StoredEvents that fit markSucceeded and markFailed, and each context also carries a long
 * call time.
 */
package shared;

import java.io.Closeable;

public interface EventRepository extends Closeable
{
    Iterable<StoredEvent> loadEvents(final EventContext p0);
    
    long getCallTime(final EventContext p0);
    
    StoredEvent store(final EventContext p0, final EventRecord p1);
    
    void setCallTime(final EventContext p0, final long p1);
    
    void markSucceeded(final Iterable<StoredEvent> p0);
    
    void markFailed(final Iterable<StoredEvent> p0);
    
    boolean hasPendingEvents(final EventContext p0);
    
    int purge();
    
    Iterable<EventContext> loadContexts();
}
