/*
 * A consumer of values (accept) as some of the SDKs' subscribers are typed: RxJava 3's Consumer
 * under that name.
 */
package o;

import io.reactivex.rxjava3.functions.Consumer;

@FunctionalInterface
public interface ResultConsumer<T> extends Consumer<T> {
}
