/*
 * Layout factory whose create method always returns null instead of a layout spec.
 */
package o;

public final class NoOpLayout implements LayoutFactory {

    @Override
    public final LayoutSpec create() {
        return null;
    }
}
