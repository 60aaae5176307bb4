/*
 * The single-value assembly hook of RxJava 3's RxJavaPlugins under the name the similarity-search
 * comparison reads it by. As in RxJavaPlugins, no hook is installed until one is set.
 */
package internal;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class RxHooks {
    public static final RxHooks Assembly = new RxHooks();

    /** Hook applied to each assembled single-value source. */
    public volatile Function onSingleAssembly;

    private RxHooks() {
    }

    /** RxJavaPlugins.apply: the hook's result for the source; a checked failure is rethrown wrapped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T apply(io.reactivex.rxjava3.functions.Function hook, T source) {
        try {
            return (T) hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
