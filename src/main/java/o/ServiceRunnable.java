/*
 * Holds a BoundServiceExecutor, a name and a string argument array, and when run passes the name
 * and arguments to the executor's dispatcher along with the executor's target and callback.
 */
package o;

public final class ServiceRunnable implements Runnable {
    private BoundServiceExecutor executor;

    private String[] args;

    private String name;

    public ServiceRunnable(BoundServiceExecutor executor, String name, String[] args) {
        this.executor = executor;
        this.name = name;
        this.args = args;
    }

    @Override
    public final void run() {
        BoundServiceExecutor executor = this.executor;
        String name = this.name;
        String[] args = this.args;
        String executorName = executor.name;
        boolean enabled = DebugConfig.enabled;
        // Reads dispatcher, target and callback from the executor only when run is called, so it
        // sees their values at that moment and not at construction.
        executor.dispatcher.dispatch(executor.target, name, executor.callback, (Object[]) args);
    }
}
