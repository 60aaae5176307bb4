/*
 * Two static helpers: submit returns a future built by CallbackToFutureAdapter.getFuture, and
 * isEnabled returns false in every case.
 */
package o;

public class FeatureFlags implements ImageTintSupport
{
    /** The future that {@code resolver}'s completer completes (CallbackToFutureAdapter's). */
    public static <T> java.util.concurrent.Future<T> submit(androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<T> resolver) {
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(resolver);
    }

    public static boolean isEnabled() {
        return false;
    }
}
