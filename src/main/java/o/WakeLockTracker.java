/*
 * A generated factory of T (get()): Dagger's Factory under the name its implementers use. It is
 * also a ProviderHandle, since the generated code hands factories on where providers are taken.
 */
package o;

public interface WakeLockTracker<T> extends ProviderHandle<T>, dagger.internal.Factory<T>, AndroidUtilsLight<T> {
}
