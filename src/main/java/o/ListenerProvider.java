/*
 * Supplies the listener and interceptor factories for some caller. The base class gives one
 * ExecutorListenerFactory built on the given executor, which may be null, and no interceptors.
 * Impl puts an ExtraListenerFactory ahead of that executor factory and adds one
 * ExtraInterceptorFactory.
 */
package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

class ListenerProvider {

    static final class Impl extends ListenerProvider {
        @Override
        final List<? extends ListenerSpec.Factory> getListeners(@Nullable Executor executor) {
            // The order of the list is kept: the extra factory comes first and the executor
            // factory second.
            return Arrays.asList(new ListenerSpec.Factory[]{new ExtraListenerFactory(), new ExecutorListenerFactory(executor)});
        }

        @Override
        final List<? extends Interceptor.Factory> getInterceptors() {
            return Collections.singletonList(new ExtraInterceptorFactory());
        }
    }

    List<? extends ListenerSpec.Factory> getListeners(@Nullable Executor executor) {
        return Collections.singletonList(new ExecutorListenerFactory(executor));
    }

    List<? extends Interceptor.Factory> getInterceptors() {
        return Collections.emptyList();
    }
}
