/*
 * The assembly hooks of RxJava 3's RxJavaPlugins (onStreamAssembly for multi-value sources,
 * onSingleAssembly) under the names the similarity-search result mapper reads them by. As in RxJavaPlugins, no hook is installed until one is set.
 */
package common;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class CallHooks {
    public static final CallHooks current = new CallHooks();

    /** Hook applied to each assembled single-value source. */
    public volatile io.reactivex.rxjava3.functions.Function onSingleAssembly;
    /** Hook applied to each assembled multi-value source. */
    public volatile io.reactivex.rxjava3.functions.Function onStreamAssembly;

    private CallHooks() {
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
