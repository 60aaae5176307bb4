package o;

/**
 * A JSON model that ConfigData holds through Gson; none of its members is read by name.
 */
public final class ConfigItem {
}
