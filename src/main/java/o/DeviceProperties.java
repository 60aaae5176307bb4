/*
 * RxJava Consumer redeclared so that accept throws no checked exceptions.
 */
package o;

@FunctionalInterface
public interface DeviceProperties<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
    void accept(T t);
}
