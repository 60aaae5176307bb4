package o;

/** A marker that ObjectCollection adds to Collection. */
public interface CollectionType {
}
