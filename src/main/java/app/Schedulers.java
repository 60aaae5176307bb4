/*
 * Creates the shared single, computation and io schedulers once, in the static initializer, and
 * hands them out through accessors that pass each one through a Plugins.Hooks handler when one is
 * installed. Each default instance lives in its own holder class and is reached through a Supplier
 * task, so an onInit handler receives the supplier rather than the instance. Executor-backed
 * schedulers are built anew on each from call.
 */
package app;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class Schedulers {
    private static ClientLibraryUtils single;
    private static ClientLibraryUtils computation;
    private static ClientLibraryUtils io;

    static {
        SingleTask singleTask = new SingleTask();
        Objects.requireNonNull(singleTask, "Scheduler Supplier can't be null");
        // With an onInit handler installed, Plugins.Hooks.apply gets the supplier and its result
        // must be non-null. Without one, Plugins.Hooks.callRequireNonNull is given the supplier.
        // The computation and io fields below follow the same pattern.
        DefaultClock singleInitHandler = Plugins.Hooks.onInitSingleHandler;
        single = singleInitHandler == null ? Plugins.Hooks.callRequireNonNull(singleTask)
                : (ClientLibraryUtils) Objects.requireNonNull(Plugins.Hooks.apply(singleInitHandler, singleTask),
                "Scheduler Supplier result can't be null");
        ComputationTask computationTask = new ComputationTask();
        Objects.requireNonNull(computationTask, "Scheduler Supplier can't be null");
        DefaultClock computationInitHandler = Plugins.Hooks.onInitComputationHandler;
        computation = computationInitHandler == null ? Plugins.Hooks.callRequireNonNull(computationTask)
                : (ClientLibraryUtils) Objects.requireNonNull(Plugins.Hooks.apply(computationInitHandler, computationTask),
                "Scheduler Supplier result can't be null");
        IoTask ioTask = new IoTask();
        Objects.requireNonNull(ioTask, "Scheduler Supplier can't be null");
        DefaultClock ioInitHandler = Plugins.Hooks.onInitIoHandler;
        io = ioInitHandler == null ? Plugins.Hooks.callRequireNonNull(ioTask)
                : (ClientLibraryUtils) Objects.requireNonNull(Plugins.Hooks.apply(ioInitHandler, ioTask),
                "Scheduler Supplier result can't be null");
        TrampolineScheduler.instance();
        NewThreadTask newThreadTask = new NewThreadTask();
        Objects.requireNonNull(newThreadTask, "Scheduler Supplier can't be null");
        DefaultClock newThreadInitHandler = Plugins.Hooks.onInitNewThreadHandler;
        // The new-thread scheduler is created but not kept.
        if (newThreadInitHandler == null) {
            Plugins.Hooks.callRequireNonNull(newThreadTask);
        } else {
            // When a handler is present it still runs, and its result is still checked for null.
            ClientLibraryUtils newThread = (ClientLibraryUtils) Objects.requireNonNull(
                    Plugins.Hooks.apply(newThreadInitHandler, newThreadTask), "Scheduler Supplier result can't be null");
        }
    }

    /**
     * Reads the stored scheduler on every call and passes it through the computation handler if
     * one is set, so a handler installed later still applies. The field itself is assigned only in
     * the static initializer, and io() and single() work the same way.
     */
    public static ClientLibraryUtils computation() {
        ClientLibraryUtils scheduler = computation;
        DefaultClock handler = Plugins.Hooks.onComputationHandler;
        if (handler == null) {
            return scheduler;
        }
        return (ClientLibraryUtils) Plugins.Hooks.apply(handler, scheduler);
    }

    public static ClientLibraryUtils io() {
        ClientLibraryUtils scheduler = io;
        DefaultClock handler = Plugins.Hooks.onIoHandler;
        if (handler == null) {
            return scheduler;
        }
        return (ClientLibraryUtils) Plugins.Hooks.apply(handler, scheduler);
    }

    public static ClientLibraryUtils single() {
        ClientLibraryUtils scheduler = Schedulers.single;
        DefaultClock handler = Plugins.Hooks.onSingleHandler;
        if (handler == null) {
            return scheduler;
        }
        return (ClientLibraryUtils) Plugins.Hooks.apply(handler, scheduler);
    }

    /**
     * Wraps the executor in a new ExecutorScheduler on every call, with both flags false. No
     * handler is applied.
     */
    public static ClientLibraryUtils from(Executor executor) {
        return new ExecutorScheduler(executor, false, false);
    }

    /**
     * The interruptible and fair flags go to ExecutorScheduler exactly as given.
     */
    public static ClientLibraryUtils from(Executor executor, boolean interruptible, boolean fair) {
        return new ExecutorScheduler(executor, interruptible, fair);
    }

    /**
     * Holder idiom: the JVM creates DEFAULT the first time the class is accessed, which happens
     * only when the matching task's get is called.
     */
    static final class ComputationHolder {
        static final ClientLibraryUtils DEFAULT = new ModuleDescriptor();
    }

    /**
     * The supplier given to the onInit handler. Every get returns the same holder instance.
     */
    static final class ComputationTask implements Supplier {
        @Override // app.Supplier
        public final Object get() {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class IoTask implements Supplier {
        @Override // app.Supplier
        public final Object get() {
            return IoHolder.DEFAULT;
        }
    }

    static final class IoHolder {
        static final ClientLibraryUtils DEFAULT = new IoScheduler();
    }

    static final class NewThreadHolder {
        static final ClientLibraryUtils DEFAULT = new NewThreadScheduler();
    }

    static final class NewThreadTask implements Supplier {
        @Override // app.Supplier
        public final Object get() {
            return NewThreadHolder.DEFAULT;
        }
    }

    static final class SingleHolder {
        static final ClientLibraryUtils DEFAULT = new SingleScheduler();
    }

    static final class SingleTask implements Supplier {
        @Override // app.Supplier
        public final Object get() {
            return SingleHolder.DEFAULT;
        }
    }
}
