/*
 * A consumer of a value (RxJava 3's Consumer) under the name the integration package uses.
 */
package runtime;

@FunctionalInterface
public interface SdkConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
