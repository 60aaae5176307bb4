/*
 * The assembly hook that the SDKs' hand-assembled single-value operators consult, as RxJava 3's
 * RxJavaPlugins keeps onSingleAssembly, under the names those operators read (valueOf/instance,
 * onSingleAssembly/singleAssemblyHook, values/applyHook). As in RxJavaPlugins, no hook is
 * installed until one is set.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class AssemblyHooks {
    public static final AssemblyHooks valueOf = new AssemblyHooks();
    public static final AssemblyHooks instance = valueOf;

    /** Hook applied to each assembled single-value source. */
    public volatile Function onSingleAssembly;

    private AssemblyHooks() {
    }

    public Function getSingleAssemblyHook() {
        return onSingleAssembly;
    }

    /** RxJavaPlugins.apply: the hook's result for the source; a checked failure is rethrown wrapped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T values(Function hook, T source) {
        try {
            return (T) hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public <T> T applyHook(Function hook, T source) {
        return values(hook, source);
    }
}
