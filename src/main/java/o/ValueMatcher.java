/*
 * Single-method predicate on T, usable as a lambda target.
 */
package o;

@FunctionalInterface
public interface ValueMatcher<T> {

	public boolean test(T value);

}
