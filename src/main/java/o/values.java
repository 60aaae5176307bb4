/*
 * The assembly hooks that the SDKs' hand-assembled reactive operators consult, as RxJava 3's
 * RxJavaPlugins keeps them (onSingleAssembly, onObservableAssembly, onCompletableAssembly, ...),
 * under the names those operators read. As in RxJavaPlugins, no hook is installed until one is
 * set; values(hook, source) applies one.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class values {
    public static final values valueOf = new values();

    /** Hook applied to each assembled single-value source. */
    public volatile Function _init_$lambda$3;
    /** Hook applied to each assembled observable source. */
    public volatile Function $r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8;
    /** Hook applied to each assembled completion source. */
    public volatile Function ActivityViewModelLazyKt$viewModels$1;

    private values() {
    }

    /** RxJavaPlugins.apply: the hook's result for the source; a checked failure is rethrown wrapped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object values(Function hook, Object source) {
        try {
            return hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
