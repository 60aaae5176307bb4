/*
 * A supplier of a value (get()) under the name the similarity-search service defers its search
 * with: RxJava 3's Supplier.
 */
package o;

@FunctionalInterface
public interface SearchCallable<T> extends io.reactivex.rxjava3.functions.Supplier<T> {
}
