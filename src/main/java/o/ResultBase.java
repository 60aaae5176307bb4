package o;

/** The base of results of T; KeyedResult adds a key. */
public abstract class ResultBase<T> {
}
