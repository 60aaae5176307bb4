/*
 * The single-value assembly hook of RxJava 3's RxJavaPlugins under the name the similarity-search
 * result grouper reads it by. As in RxJavaPlugins, no hook is installed until one is set.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class Hooks {
    public static final Hooks plugins = new Hooks();

    /** Hook applied to each assembled single-value source. */
    public volatile Function assemblyHook;

    private Hooks() {
    }

    /** RxJavaPlugins.apply: the hook's result for the source; a checked failure is rethrown wrapped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T applyAssemblyHook(io.reactivex.rxjava3.functions.Function hook, T source) {
        try {
            return (T) hook.apply(source);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
