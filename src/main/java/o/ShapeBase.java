package o;

/** The base that MaterialShapeBase extends. */
public abstract class ShapeBase {
}
