/*
 * Makes the single-value source to subscribe to (create()), as the similarity-search single
 * builder defers its tracked singles: RxJava 3's Supplier under that name.
 */
package o;

@FunctionalInterface
public interface SingleFactory<T> extends io.reactivex.rxjava3.functions.Supplier<T> {
    T create() throws Throwable;

    @Override
    default T get() throws Throwable {
        return create();
    }
}
