/*
 * The assembly hooks of RxJava 3's RxJavaPlugins (onAssembly for multi-value sources,
 * onSingleAssembly) under the names the similarity-search pipeline reads them by. As in RxJavaPlugins, no hook is installed until one is set.
 */
package shared;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class RxHooks {
    public static final RxHooks hooks = new RxHooks();

    /** Hook applied to each assembled single-value source. */
    public volatile io.reactivex.rxjava3.functions.Function onSingleAssembly;
    /** Hook applied to each assembled multi-value source. */
    public volatile io.reactivex.rxjava3.functions.Function onAssembly;

    private RxHooks() {
    }

    /** RxJavaPlugins.apply: the hook's result for the source; a checked failure is rethrown wrapped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T invoke(io.reactivex.rxjava3.functions.Function hook, T source) {
        try {
            return (T) hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
