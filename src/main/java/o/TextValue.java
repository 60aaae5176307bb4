package o;

/** The text a TextSource gives. */
public interface TextValue {
}
