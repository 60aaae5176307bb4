/*
 * RxJava 3's RxJavaPlugins as some of the SDKs' hand-assembled operators reach it (through the
 * Plugins instance): the single-value assembly hook, none until one is set, and apply.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class RxHooks {
    public static final RxHooks Plugins = new RxHooks();

    /** Hook applied to each assembled single-value source. */
    public volatile Function onSingleAssembly;
    /** Hook applied to each assembled completion source (onCompletableAssembly). */
    public volatile io.reactivex.rxjava3.functions.Function onAssembly;

    private RxHooks() {
    }

    /** RxJavaPlugins.apply: the hook's result for the source. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object apply(Function hook, Object source) {
        try {
            return hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
