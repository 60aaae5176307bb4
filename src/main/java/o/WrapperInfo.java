package o;

/**
 * A JSON model that Wrapper holds and WrapperTypeAdapter reads through Gson; none of its members is read by name.
 */
public final class WrapperInfo {
}
