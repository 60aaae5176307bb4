package o;

/**
 * A JSON model that PropertiesContainer holds and PropertiesTypeAdapter reads through Gson; none of its members is read by name.
 */
public final class PropertiesData {
}
