/*
 * Callback that takes two int arguments and returns nothing.
 */
package o;

public interface IntPairCallback
{
    void accept(final int p0, final int p1);
}
