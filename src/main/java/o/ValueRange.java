package o;

/**
 * Adds no members to BaseRange; it only gives the type a name.
 */
public interface ValueRange extends BaseRange {

}
