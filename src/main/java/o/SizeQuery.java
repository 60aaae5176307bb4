/*
 * Gives a size spec as an Android Size plus separate width and height.
 */
package o;

public abstract class SizeQuery implements SizeSpecs.Spec {
    abstract int getHeight();

    abstract android.util.Size getSize();

    abstract int getWidth();
}
