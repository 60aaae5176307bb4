package o;

import java.util.concurrent.Executor;

public final class RequestHolder {
    public final Executor callbackExecutor;
    final CommandStore commands;
    final Connector connector;
    final ActionSet actions;

    /**
     * Package-private constructor marked for injection. All four fields are final and set only
     * here.
     */
    @AutoInject
    RequestHolder(Executor executor, CommandStore commandStore, Connector connector, ActionSet actionSet) {
        this.callbackExecutor = executor;
        this.commands = commandStore;
        this.connector = connector;
        this.actions = actionSet;
    }
}
