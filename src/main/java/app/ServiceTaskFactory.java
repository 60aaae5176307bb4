/*
 * Builds a new ServiceTask on each get call from four provider handles. It fetches the executor,
 * command set, connection manager and action set only at that moment.
 */
package app;

import java.util.concurrent.Executor;

public final class ServiceTaskFactory implements ServiceRequirements<ServiceTask> {
    private final ProviderHandle<Executor> executorProvider;
    private final ProviderHandle<CommandSet> commandsProvider;
    private final ProviderHandle<ConnectionManager> connectorProvider;
    private final ProviderHandle<ActionSet> actionsProvider;
    public ServiceTaskFactory(ProviderHandle<Executor> provider, ProviderHandle<CommandSet> provider2, ProviderHandle<ConnectionManager> provider3, ProviderHandle<ActionSet> provider4) {
        this.executorProvider = provider;
        this.commandsProvider = provider2;
        this.connectorProvider = provider3;
        this.actionsProvider = provider4;
    }

    @Override
    public final Object get() {
        // The providers are queried in constructor order, executor first. The return type is
        // Object even though the class is declared for ServiceTask.
        return new ServiceTask(this.executorProvider.get(), this.commandsProvider.get(), this.connectorProvider.get(), this.actionsProvider.get());
    }
}
