package o;

/** The base that DecoratedBottom extends. */
public abstract class DecorationBase {
}
