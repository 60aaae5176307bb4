/*
 * The assembly hooks of RxJava 3's RxJavaPlugins (onSingleAssembly, onCompletableAssembly) under
 * the names the integration managers read; as in RxJavaPlugins no hook is installed until one is
 * set, and applyHook applies one.
 */
package runtime;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class RxPlugins {
    public static final RxPlugins hooks = new RxPlugins();

    /** Hook applied to each assembled single-value source. */
    public volatile io.reactivex.rxjava3.functions.Function onSingleTaskAssembly;
    /** Hook applied to each assembled completion source. */
    public volatile io.reactivex.rxjava3.functions.Function onSingleListAssembly;

    private RxPlugins() {
    }

    @SuppressWarnings("unchecked")
    public Object applyHook(io.reactivex.rxjava3.functions.Function hook, Object source) {
        try {
            return hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
