/*
 * A callable that gives a source (RxJava 3's Supplier of defer), as SingleTask.defer takes it.
 */
package runtime;

@FunctionalInterface
public interface SourceCallable<T> {
    T call() throws Throwable;
}
