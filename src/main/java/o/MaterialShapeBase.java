/*
 * Empty abstract subclass of ShapeBase that adds no members of its own.
 */
package o;

public abstract class MaterialShapeBase extends ShapeBase {
}
