package o;

/** A value that a Converter converts. */
public interface Convertible {
}
