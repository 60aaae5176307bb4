/*
 * The shared no-op callbacks of RxJava 3's Functions under the name the SDKs take them from:
 * RemoteActionCompatParcelizer the consumer that ignores its value, values_3 and defaultAction the
 * empty action, ReaderException the consumer that reports an error nobody handles (as
 * Functions.ON_ERROR_MISSING), values the predicate that is always true (retry forever).
 */
package o;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class isPhone {
    /** Functions.EMPTY_ACTION. */
    public static final io.reactivex.rxjava3.functions.Action values_3 = () -> { };
    /** Functions.EMPTY_ACTION. */
    public static final io.reactivex.rxjava3.functions.Action defaultAction = values_3;
    /** Functions.ON_ERROR_MISSING: hands the error nobody handled to RxJavaPlugins.onError. */
    public static final DeviceProperties<Throwable> ReaderException = io.reactivex.rxjava3.plugins.RxJavaPlugins::onError;

    private isPhone() {
    }

    /** Functions.emptyConsumer(). */
    @SuppressWarnings("unchecked")
    public static <T> DeviceProperties<T> RemoteActionCompatParcelizer() {
        return value -> { };
    }

    /** Functions.alwaysTrue(). */
    @SuppressWarnings("unchecked")
    public static <T> Predicate<T> values() {
        return (Predicate<T>) Functions.alwaysTrue();
    }
}
