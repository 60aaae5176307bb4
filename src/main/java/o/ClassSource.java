package o;

/** A source of classes; EmptyClassSource is the one with none. */
public interface ClassSource {
}
