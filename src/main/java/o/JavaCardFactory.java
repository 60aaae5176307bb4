/*
 * Builds a new JavaCard on each get call by pulling one value from each of the five providers, in
 * constructor argument order.
 */
package o;

import java.util.concurrent.Executor;

public final class JavaCardFactory implements ServiceRequirements<JavaCard> {
    private final Provider2<Executor> executor;

    private final Provider2<ISetProtocol> format;

    private final Provider2<ISetEncodedAfid> connector;

    private final Provider2<IGetRandomser> commands;

    private final Provider2<ISetSecureChannel> actions;

    public JavaCardFactory(Provider2<Executor> executorProvider, Provider2<ISetProtocol> formatProvider, Provider2<ISetEncodedAfid> connectorProvider, Provider2<IGetRandomser> commandsProvider, Provider2<ISetSecureChannel> actionsProvider) {
        executor = executorProvider;
        format = formatProvider;
        connector = connectorProvider;
        commands = commandsProvider;
        actions = actionsProvider;
    }

    @Override
    public JavaCard get() {
        return new JavaCard(executor.get(), format.get(), connector.get(), commands.get(), actions.get());
    }
}
