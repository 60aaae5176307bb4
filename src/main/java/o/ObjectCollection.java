package o;

import java.util.Collection;

/**
 * Marker type combining Collection with CollectionType; it declares no members of its own.
 */
public interface ObjectCollection extends Collection, CollectionType {
}
