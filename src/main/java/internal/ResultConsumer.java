/*
 * A callback taking one value (accept), as some of the similarity-search side effects implement it:
 * RxJava 3's Consumer in shape, under that name.
 */
package internal;

@FunctionalInterface
public interface ResultConsumer<T> {
    void accept(T value);
}
