/*
 * An injected holder that groups an executor with an event store, a work scheduler and a
 * synchronization guard from the data transport runtime, so they can be handed around as one
 * object. All four fields are final and set once in the constructor. Only the executor is public;
 * the other three are visible within the package only.
 */
package o;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import java.util.concurrent.Executor;
import javax.inject.Inject;

public final class RequestHolder {
    public final Executor callbackExecutor;
    final EventStore commands;
    final WorkScheduler connector;
    final SynchronizationGuard actions;

    @Inject
    RequestHolder(Executor executor, EventStore commandStore, WorkScheduler connector, SynchronizationGuard actionSet) {
        this.callbackExecutor = executor;
        this.commands = commandStore;
        this.connector = connector;
        this.actions = actionSet;
    }
}
