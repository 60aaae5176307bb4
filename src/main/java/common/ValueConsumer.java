/*
 * A callback taking one value (accept), as the similarity-search subscription hook implements it:
 * RxJava 3's Consumer in shape, under that name.
 */
package common;

@FunctionalInterface
public interface ValueConsumer<T> {
    void accept(T value);
}
